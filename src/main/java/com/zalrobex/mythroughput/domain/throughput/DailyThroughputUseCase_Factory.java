package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

public final class DailyThroughputUseCase_Factory implements a_2 {
  private final a_2 repositoryProvider;

  public DailyThroughputUseCase_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call yields a separate DailyThroughputUseCase, and a non-ThroughputRepository from the
   * provider throws ClassCastException.
   */
  @Override
  public DailyThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static DailyThroughputUseCase_Factory create(
      a_2 repositoryProvider) {
    return new DailyThroughputUseCase_Factory(repositoryProvider);
  }

  public static DailyThroughputUseCase newInstance(ThroughputRepository repository) {
    return new DailyThroughputUseCase(repository);
  }
}
