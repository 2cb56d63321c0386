package com.zalrobex.mythroughput.service;

import ba.a_2;

import com.zalrobex.mythroughput.domain.network.NetworkRepository;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThroughputService_MembersInjector implements a_2<ThroughputService> {
  private final ma.a_2<ThroughputController> throughputControllerProvider;

  private final ma.a_2<NetworkRepository> networkRepositoryProvider;

  public ThroughputService_MembersInjector(
      ma.a_2<ThroughputController> throughputControllerProvider,
      ma.a_2<NetworkRepository> networkRepositoryProvider) {
    this.throughputControllerProvider = throughputControllerProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  public static a_2<ThroughputService> create(
      ma.a_2<ThroughputController> throughputControllerProvider,
      ma.a_2<NetworkRepository> networkRepositoryProvider) {
    return new ThroughputService_MembersInjector(throughputControllerProvider, networkRepositoryProvider);
  }

  @Override
  public void injectMembers(ThroughputService instance) {
    injectThroughputController(instance, throughputControllerProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
  }

  // Assigns the field directly, so throughputController must stay non-private and visible from
  // this package.
  public static void injectThroughputController(ThroughputService instance,
      ThroughputController throughputController) {
    instance.throughputController = throughputController;
  }

  public static void injectNetworkRepository(ThroughputService instance,
      NetworkRepository networkRepository) {
    instance.networkRepository = networkRepository;
  }
}
