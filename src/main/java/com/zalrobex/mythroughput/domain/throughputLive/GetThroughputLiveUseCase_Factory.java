package com.zalrobex.mythroughput.domain.throughputLive;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import ma.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetThroughputLiveUseCase_Factory implements a_2<GetThroughputLiveUseCase> {
  private final a_2<ThroughputRepository> repositoryProvider;

  public GetThroughputLiveUseCase_Factory(a_2<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetThroughputLiveUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetThroughputLiveUseCase_Factory create(
      a_2<ThroughputRepository> repositoryProvider) {
    return new GetThroughputLiveUseCase_Factory(repositoryProvider);
  }

  // Lets a caller that already has a repository build the use case directly.
  public static GetThroughputLiveUseCase newInstance(ThroughputRepository repository) {
    return new GetThroughputLiveUseCase(repository);
  }
}
