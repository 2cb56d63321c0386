package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

public final class WeeklyThroughputUseCase_Factory implements a_2 {
  private final a_2 repositoryProvider;

  public WeeklyThroughputUseCase_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call yields a separate WeeklyThroughputUseCase, and a provider value of the wrong type
   * throws ClassCastException.
   */
  @Override
  public WeeklyThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static WeeklyThroughputUseCase_Factory create(
      a_2 repositoryProvider) {
    return new WeeklyThroughputUseCase_Factory(repositoryProvider);
  }

  public static WeeklyThroughputUseCase newInstance(ThroughputRepository repository) {
    return new WeeklyThroughputUseCase(repository);
  }
}
