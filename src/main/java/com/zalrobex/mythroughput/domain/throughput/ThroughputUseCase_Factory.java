package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

public final class ThroughputUseCase_Factory implements a_2 {
  private final a_2 repositoryProvider;

  public ThroughputUseCase_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A new ThroughputUseCase is made per get(), and no instance is retained by this factory.
   */
  @Override
  public ThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static ThroughputUseCase_Factory create(
      a_2 repositoryProvider) {
    return new ThroughputUseCase_Factory(repositoryProvider);
  }

  public static ThroughputUseCase newInstance(ThroughputRepository repository) {
    return new ThroughputUseCase(repository);
  }
}
