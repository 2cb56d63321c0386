/*
 * Supplies DailyThroughputUseCase objects: get() casts the value from repositoryProvider to
 * ThroughputRepository and passes it to newInstance, which constructs the use case.
 */
package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

public final class DailyThroughputUseCase_Factory implements Provider {
  private final Provider repositoryProvider;

  public DailyThroughputUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DailyThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static DailyThroughputUseCase_Factory create(
      Provider repositoryProvider) {
    return new DailyThroughputUseCase_Factory(repositoryProvider);
  }

  /**
   * Callers that already hold a repository can call this static method directly and skip the
   * provider step.
   */
  public static DailyThroughputUseCase newInstance(ThroughputRepository repository) {
    return new DailyThroughputUseCase(repository);
  }
}
