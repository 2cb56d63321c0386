/*
 * Exposes LocalModule.providerTrackerManager as a Provider of TrackerManager. It resolves a
 * Context on each get() and passes it, with the module, to the static method.
 */
package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.tracking.TrackerManager;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class LocalModule_ProviderTrackerManagerFactory implements Provider {
  private final LocalModule module;

  private final Provider contextProvider;

  /**
   * The module and context provider are fixed at construction. create() and this constructor are
   * equivalent ways to build the factory.
   */
  public LocalModule_ProviderTrackerManagerFactory(LocalModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Repeated get() calls reach the module each time; this class keeps no result.
   */
  @Override
  public TrackerManager get() {
    return providerTrackerManager(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProviderTrackerManagerFactory create(LocalModule module,
      Provider contextProvider) {
    return new LocalModule_ProviderTrackerManagerFactory(module, contextProvider);
  }

  public static TrackerManager providerTrackerManager(LocalModule instance, Context context) {
    // The result goes through Preconditions.checkNotNullFromProvides and is then cast to TrackerManager.
    return (TrackerManager) Preconditions.checkNotNullFromProvides(instance.providerTrackerManager(context));
  }
}
