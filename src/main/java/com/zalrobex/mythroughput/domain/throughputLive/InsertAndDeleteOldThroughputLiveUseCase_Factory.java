/*
 * Builds InsertAndDeleteOldThroughputLiveUseCase instances for dagger, taking a
 * ThroughputRepository from the provider kept since construction.
 */
package com.zalrobex.mythroughput.domain.throughputLive;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InsertAndDeleteOldThroughputLiveUseCase_Factory implements Provider<InsertAndDeleteOldThroughputLiveUseCase> {
  private final Provider<ThroughputRepository> repositoryProvider;

  public InsertAndDeleteOldThroughputLiveUseCase_Factory(
      Provider<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InsertAndDeleteOldThroughputLiveUseCase get() {
    // Each call obtains a repository and constructs a new use case; nothing is cached here, so
    // whether instances are shared depends on whoever wraps this factory.
    return newInstance(repositoryProvider.get());
  }

  public static InsertAndDeleteOldThroughputLiveUseCase_Factory create(
      Provider<ThroughputRepository> repositoryProvider) {
    return new InsertAndDeleteOldThroughputLiveUseCase_Factory(repositoryProvider);
  }

  // Static so that a caller already holding a repository can build the use case without a
  // provider.
  public static InsertAndDeleteOldThroughputLiveUseCase newInstance(
      ThroughputRepository repository) {
    return new InsertAndDeleteOldThroughputLiveUseCase(repository);
  }
}
