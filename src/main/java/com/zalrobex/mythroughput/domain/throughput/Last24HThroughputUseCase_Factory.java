/*
 * Supplies Last24HThroughputUseCase instances by resolving a ThroughputRepository through
 * repositoryProvider and handing it to the constructor via newInstance.
 */
package com.zalrobex.mythroughput.domain.throughput;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

public final class Last24HThroughputUseCase_Factory implements Provider {
  /**
   * This provider is raw, so its get() returns Object. The cast in get() throws ClassCastException
   * if another type is supplied.
   */
  private final Provider repositoryProvider;

  public Last24HThroughputUseCase_Factory(Provider repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Last24HThroughputUseCase get() {
    return newInstance((ThroughputRepository) repositoryProvider.get());
  }

  public static Last24HThroughputUseCase_Factory create(
      Provider repositoryProvider) {
    return new Last24HThroughputUseCase_Factory(repositoryProvider);
  }

  public static Last24HThroughputUseCase newInstance(ThroughputRepository repository) {
    return new Last24HThroughputUseCase(repository);
  }
}
