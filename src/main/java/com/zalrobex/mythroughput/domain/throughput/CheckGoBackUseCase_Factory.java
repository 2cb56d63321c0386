/*
 * Builds CheckGoBackUseCase from a ThroughputRepository taken from repositoryProvider. get()
 * resolves the repository, and newInstance calls the constructor.
 */
package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

public final class CheckGoBackUseCase_Factory implements Provider {
  private final Provider repositoryProvider;

  public CheckGoBackUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every call yields a new use case. Which repository it wraps depends on what repositoryProvider
   * returns.
   */
  @Override
  public CheckGoBackUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static CheckGoBackUseCase_Factory create(
      Provider repositoryProvider) {
    return new CheckGoBackUseCase_Factory(repositoryProvider);
  }

  public static CheckGoBackUseCase newInstance(ThroughputRepository repository) {
    return new CheckGoBackUseCase(repository);
  }
}
