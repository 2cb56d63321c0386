/*
 * Supplies UpdateThroughputByMinuteUseCase instances to dagger; create wraps a repository
 * provider, and get turns it into a new use case.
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
public final class UpdateThroughputByMinuteUseCase_Factory implements Provider<UpdateThroughputByMinuteUseCase> {
  private final Provider<ThroughputRepository> repositoryProvider;

  public UpdateThroughputByMinuteUseCase_Factory(Provider<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateThroughputByMinuteUseCase get() {
    // The repository provider is read here rather than in the constructor, so the repository is
    // resolved only when a use case is requested, and again on every request.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateThroughputByMinuteUseCase_Factory create(
      Provider<ThroughputRepository> repositoryProvider) {
    return new UpdateThroughputByMinuteUseCase_Factory(repositoryProvider);
  }

  public static UpdateThroughputByMinuteUseCase newInstance(ThroughputRepository repository) {
    return new UpdateThroughputByMinuteUseCase(repository);
  }
}
