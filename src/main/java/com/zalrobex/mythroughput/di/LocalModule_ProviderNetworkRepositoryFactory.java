/*
 * Turns LocalModule.providerNetworkRepository into a Provider: get() pulls a Context, lets the
 * module choose the NetworkRepository implementation, and returns it after a null check.
 */
package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.domain.network.NetworkRepository;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class LocalModule_ProviderNetworkRepositoryFactory implements Provider {
  private final LocalModule module;

  private final Provider contextProvider;

  public LocalModule_ProviderNetworkRepositoryFactory(LocalModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkRepository get() {
    return providerNetworkRepository(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProviderNetworkRepositoryFactory create(LocalModule module,
      Provider contextProvider) {
    return new LocalModule_ProviderNetworkRepositoryFactory(module, contextProvider);
  }

  /**
   * The return type is the NetworkRepository interface, so callers see only the connection, SSID,
   * carrier and snapshot queries, not the concrete class the module builds.
   */
  public static NetworkRepository providerNetworkRepository(LocalModule instance,
      Context context) {
    return (NetworkRepository) Preconditions.checkNotNullFromProvides(instance.providerNetworkRepository(context));
  }
}
