/*
 * Fills the throughputController and networkRepository fields of an existing ThroughputService.
 * injectMembers fetches one value from each provider and assigns them through the two static
 * setters, controller first. The setters write the service's fields directly, so they can also be
 * called on their own with values from elsewhere.
 */
package com.zalrobex.mythroughput.service;

import dagger.MembersInjector;

import com.zalrobex.mythroughput.domain.network.NetworkRepository;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThroughputService_MembersInjector implements MembersInjector<ThroughputService> {
  private final Provider<ThroughputController> throughputControllerProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  public ThroughputService_MembersInjector(
      Provider<ThroughputController> throughputControllerProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    this.throughputControllerProvider = throughputControllerProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  public static MembersInjector<ThroughputService> create(
      Provider<ThroughputController> throughputControllerProvider,
      Provider<NetworkRepository> networkRepositoryProvider) {
    return new ThroughputService_MembersInjector(throughputControllerProvider, networkRepositoryProvider);
  }

  @Override
  public void injectMembers(ThroughputService instance) {
    // Each injection calls both providers again, so injecting twice replaces both fields with
    // whatever the providers return at that moment.
    injectThroughputController(instance, throughputControllerProvider.get());
    injectNetworkRepository(instance, networkRepositoryProvider.get());
  }

  public static void injectThroughputController(ThroughputService instance,
      ThroughputController throughputController) {
    // A plain field assignment, with no check against null or against a value already set.
    instance.throughputController = throughputController;
  }

  public static void injectNetworkRepository(ThroughputService instance,
      NetworkRepository networkRepository) {
    instance.networkRepository = networkRepository;
  }
}
