/*
 * Supplies WifiManagerNetworkRepository instances by taking a Context from the held provider and
 * passing it to the constructor through newInstance.
 */
package com.zalrobex.mythroughput.data.repository;

import android.content.Context;

import dagger.internal.Provider;

public final class WifiManagerNetworkRepository_Factory implements Provider {
  private final Provider contextProvider;

  public WifiManagerNetworkRepository_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * This class keeps nothing, so every get() call asks contextProvider again and builds a fresh
   * repository.
   */
  @Override
  public WifiManagerNetworkRepository get() {
    return newInstance((Context) contextProvider.get());
  }

  public static WifiManagerNetworkRepository_Factory create(Provider contextProvider) {
    return new WifiManagerNetworkRepository_Factory(contextProvider);
  }

  public static WifiManagerNetworkRepository newInstance(Context context) {
    return new WifiManagerNetworkRepository(context);
  }
}
