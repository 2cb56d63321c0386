package com.zalrobex.mythroughput.domain.throughputLive;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InsertAndDeleteOldThroughputLiveUseCase_Factory implements a_2<InsertAndDeleteOldThroughputLiveUseCase> {
  private final a_2<ThroughputRepository> repositoryProvider;

  public InsertAndDeleteOldThroughputLiveUseCase_Factory(
      a_2<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InsertAndDeleteOldThroughputLiveUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static InsertAndDeleteOldThroughputLiveUseCase_Factory create(
      a_2<ThroughputRepository> repositoryProvider) {
    return new InsertAndDeleteOldThroughputLiveUseCase_Factory(repositoryProvider);
  }

  // Direct construction path that skips the source.
  public static InsertAndDeleteOldThroughputLiveUseCase newInstance(
      ThroughputRepository repository) {
    return new InsertAndDeleteOldThroughputLiveUseCase(repository);
  }
}
