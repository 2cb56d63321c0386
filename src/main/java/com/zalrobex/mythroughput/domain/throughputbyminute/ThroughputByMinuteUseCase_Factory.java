/*
 * Supplies ThroughputByMinuteUseCase instances to dagger, each built around a repository taken
 * from the stored provider.
 */
package com.zalrobex.mythroughput.domain.throughputbyminute;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThroughputByMinuteUseCase_Factory implements Provider<ThroughputByMinuteUseCase> {
  private final Provider<ThroughputRepository> repositoryProvider;

  public ThroughputByMinuteUseCase_Factory(Provider<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ThroughputByMinuteUseCase get() {
    // The provider is consulted on every call, so each get creates a new use case holding whatever
    // repository the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static ThroughputByMinuteUseCase_Factory create(
      Provider<ThroughputRepository> repositoryProvider) {
    return new ThroughputByMinuteUseCase_Factory(repositoryProvider);
  }

  // Builds the use case directly from a repository, skipping the provider.
  public static ThroughputByMinuteUseCase newInstance(ThroughputRepository repository) {
    return new ThroughputByMinuteUseCase(repository);
  }
}
