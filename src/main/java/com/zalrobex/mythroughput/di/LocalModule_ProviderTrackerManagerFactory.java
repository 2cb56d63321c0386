package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.tracking.TrackerManager;

import la.b_2;

import ma.a_2;

public final class LocalModule_ProviderTrackerManagerFactory implements a_2 {
  private final LocalModule module;

  private final a_2 contextProvider;

  public LocalModule_ProviderTrackerManagerFactory(LocalModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Every get() asks the module for a TrackerManager, so keeping one tracker across calls depends
   * on LocalModule, not this class.
   */
  @Override
  public TrackerManager get() {
    return providerTrackerManager(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProviderTrackerManagerFactory create(LocalModule module,
      a_2 contextProvider) {
    return new LocalModule_ProviderTrackerManagerFactory(module, contextProvider);
  }

  public static TrackerManager providerTrackerManager(LocalModule instance, Context context) {
    // The result goes through b_2.d and is then cast to TrackerManager.
    return (TrackerManager) b_2.d(instance.providerTrackerManager(context));
  }
}
