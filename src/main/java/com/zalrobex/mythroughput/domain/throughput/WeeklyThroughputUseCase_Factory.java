/*
 * Supplies WeeklyThroughputUseCase objects, each wrapping a ThroughputRepository obtained from
 * repositoryProvider at the moment get() is called.
 */
package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

public final class WeeklyThroughputUseCase_Factory implements Provider {
  /**
   * Held for the factory's lifetime and queried once per get(). The factory itself adds no scoping
   * or caching.
   */
  private final Provider repositoryProvider;

  public WeeklyThroughputUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WeeklyThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static WeeklyThroughputUseCase_Factory create(
      Provider repositoryProvider) {
    return new WeeklyThroughputUseCase_Factory(repositoryProvider);
  }

  public static WeeklyThroughputUseCase newInstance(ThroughputRepository repository) {
    return new WeeklyThroughputUseCase(repository);
  }
}
