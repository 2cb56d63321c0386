package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

public final class MonthlyThroughputUseCase_Factory implements a_2 {
  private final a_2 repositoryProvider;

  public MonthlyThroughputUseCase_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call yields a separate MonthlyThroughputUseCase, and a provider value of the wrong type
   * throws ClassCastException.
   */
  @Override
  public MonthlyThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static MonthlyThroughputUseCase_Factory create(
      a_2 repositoryProvider) {
    return new MonthlyThroughputUseCase_Factory(repositoryProvider);
  }

  public static MonthlyThroughputUseCase newInstance(ThroughputRepository repository) {
    return new MonthlyThroughputUseCase(repository);
  }
}
