/*
 * Serves the WelcomeViewModel key string from one shared factory: create() returns the instance
 * kept in InstanceHolder, and both get() and the static provide() return KeyModule's string once
 * it passes a non-null check.
 */
package com.zalrobex.mythroughput.ui.screens.welcome;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class WelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static WelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // The key string from KeyModule goes through Preconditions.checkNotNullFromProvides, and the result is cast back to String.
    return (String) Preconditions.checkNotNullFromProvides(WelcomeViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holds the single factory instance, created when getInstance first initializes this nested
   * class.
   */
  public static final class InstanceHolder {
    private static final WelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WelcomeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static WelcomeViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
