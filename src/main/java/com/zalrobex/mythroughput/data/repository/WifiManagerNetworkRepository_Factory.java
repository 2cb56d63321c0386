package com.zalrobex.mythroughput.data.repository;

import android.content.Context;

import ma.a_2;

public final class WifiManagerNetworkRepository_Factory implements a_2 {
  private final a_2 contextProvider;

  public WifiManagerNetworkRepository_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Every call constructs a fresh repository from the provider's current value.
   */
  @Override
  public WifiManagerNetworkRepository get() {
    // Throws ClassCastException if the provider returns something that is not a Context.
    return newInstance((Context) contextProvider.get());
  }

  public static WifiManagerNetworkRepository_Factory create(a_2 contextProvider) {
    return new WifiManagerNetworkRepository_Factory(contextProvider);
  }

  public static WifiManagerNetworkRepository newInstance(Context context) {
    return new WifiManagerNetworkRepository(context);
  }
}
