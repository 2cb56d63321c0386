/*
 * Builds GetThroughputLiveUseCase instances from a ThroughputRepository provider, so dagger can
 * request the use case through its Provider interface.
 */
package com.zalrobex.mythroughput.domain.throughputLive;

import com.zalrobex.mythroughput.data.repository.ThroughputRepository;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetThroughputLiveUseCase_Factory implements Provider<GetThroughputLiveUseCase> {
  private final Provider<ThroughputRepository> repositoryProvider;

  public GetThroughputLiveUseCase_Factory(Provider<ThroughputRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetThroughputLiveUseCase get() {
    // The repository provider is asked again on every call and a new use case is constructed each
    // time, so any reuse of one instance has to come from outside this class.
    return newInstance(repositoryProvider.get());
  }

  public static GetThroughputLiveUseCase_Factory create(
      Provider<ThroughputRepository> repositoryProvider) {
    return new GetThroughputLiveUseCase_Factory(repositoryProvider);
  }

  public static GetThroughputLiveUseCase newInstance(ThroughputRepository repository) {
    return new GetThroughputLiveUseCase(repository);
  }
}
