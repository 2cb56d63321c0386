package com.zalrobex.mythroughput.domain.throughputbyminute;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThroughputByMinuteUseCase_Factory implements a_2<ThroughputByMinuteUseCase> {
  private final a_2<ThroughputRepository> repositoryProvider;

  public ThroughputByMinuteUseCase_Factory(a_2<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ThroughputByMinuteUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static ThroughputByMinuteUseCase_Factory create(
      a_2<ThroughputRepository> repositoryProvider) {
    return new ThroughputByMinuteUseCase_Factory(repositoryProvider);
  }

  // Builds the use case directly when a repository is already at hand.
  public static ThroughputByMinuteUseCase newInstance(ThroughputRepository repository) {
    return new ThroughputByMinuteUseCase(repository);
  }
}
