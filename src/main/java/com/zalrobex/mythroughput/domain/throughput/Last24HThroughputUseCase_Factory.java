package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

public final class Last24HThroughputUseCase_Factory implements a_2 {
  private final a_2 repositoryProvider;

  public Last24HThroughputUseCase_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call yields a separate Last24HThroughputUseCase, and a provider value of the wrong type
   * throws ClassCastException.
   */
  @Override
  public Last24HThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static Last24HThroughputUseCase_Factory create(
      a_2 repositoryProvider) {
    return new Last24HThroughputUseCase_Factory(repositoryProvider);
  }

  public static Last24HThroughputUseCase newInstance(ThroughputRepository repository) {
    return new Last24HThroughputUseCase(repository);
  }
}
