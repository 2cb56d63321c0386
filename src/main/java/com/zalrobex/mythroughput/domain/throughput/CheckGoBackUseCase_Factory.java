package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

public final class CheckGoBackUseCase_Factory implements a_2 {
  private final a_2 repositoryProvider;

  public CheckGoBackUseCase_Factory(a_2 repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * One new use case is made per get(). Instances share a repository only if the provider returns
   * the same one.
   */
  @Override
  public CheckGoBackUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static CheckGoBackUseCase_Factory create(
      a_2 repositoryProvider) {
    return new CheckGoBackUseCase_Factory(repositoryProvider);
  }

  public static CheckGoBackUseCase newInstance(ThroughputRepository repository) {
    return new CheckGoBackUseCase(repository);
  }
}
