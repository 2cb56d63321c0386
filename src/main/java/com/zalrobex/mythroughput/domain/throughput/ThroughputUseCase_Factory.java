/*
 * Builds ThroughputUseCase objects from a ThroughputRepository resolved through
 * repositoryProvider. get() does the resolve and cast, and newInstance calls the constructor.
 */
package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

public final class ThroughputUseCase_Factory implements Provider {
  private final Provider repositoryProvider;

  public ThroughputUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No instance is kept, so two get() calls return two separate use cases.
   */
  @Override
  public ThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static ThroughputUseCase_Factory create(
      Provider repositoryProvider) {
    return new ThroughputUseCase_Factory(repositoryProvider);
  }

  public static ThroughputUseCase newInstance(ThroughputRepository repository) {
    return new ThroughputUseCase(repository);
  }
}
