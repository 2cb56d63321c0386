package com.zalrobex.mythroughput.domain.throughputbyminute;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateThroughputByMinuteUseCase_Factory implements a_2<UpdateThroughputByMinuteUseCase> {
  private final a_2<ThroughputRepository> repositoryProvider;

  public UpdateThroughputByMinuteUseCase_Factory(a_2<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateThroughputByMinuteUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static UpdateThroughputByMinuteUseCase_Factory create(
      a_2<ThroughputRepository> repositoryProvider) {
    return new UpdateThroughputByMinuteUseCase_Factory(repositoryProvider);
  }

  // Direct construction path for callers holding a repository.
  public static UpdateThroughputByMinuteUseCase newInstance(ThroughputRepository repository) {
    return new UpdateThroughputByMinuteUseCase(repository);
  }
}
