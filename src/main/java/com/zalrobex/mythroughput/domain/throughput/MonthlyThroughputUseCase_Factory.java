/*
 * Creates MonthlyThroughputUseCase objects around a ThroughputRepository pulled from
 * repositoryProvider on each get() call.
 */
package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

public final class MonthlyThroughputUseCase_Factory implements Provider {
  private final Provider repositoryProvider;

  public MonthlyThroughputUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MonthlyThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  /**
   * Equivalent to the public constructor. The returned factory holds repositoryProvider and
   * resolves it only when get() runs, not at creation.
   */
  public static MonthlyThroughputUseCase_Factory create(
      Provider repositoryProvider) {
    return new MonthlyThroughputUseCase_Factory(repositoryProvider);
  }

  public static MonthlyThroughputUseCase newInstance(ThroughputRepository repository) {
    return new MonthlyThroughputUseCase(repository);
  }
}
