package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.domain.network.NetworkRepository;

import la.b_2;

import ma.a_2;

public final class LocalModule_ProviderNetworkRepositoryFactory implements a_2 {
  private final LocalModule module;

  private final a_2 contextProvider;

  public LocalModule_ProviderNetworkRepositoryFactory(LocalModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is taken from the provider on every call, so each returned repository is built for
   * that Context.
   */
  @Override
  public NetworkRepository get() {
    return providerNetworkRepository(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProviderNetworkRepositoryFactory create(LocalModule module,
      a_2 contextProvider) {
    return new LocalModule_ProviderNetworkRepositoryFactory(module, contextProvider);
  }

  public static NetworkRepository providerNetworkRepository(LocalModule instance,
      Context context) {
    // The declared type is the NetworkRepository interface, and the module picks the concrete
    // class. A result of another type fails this cast.
    return (NetworkRepository) b_2.d(instance.providerNetworkRepository(context));
  }
}
