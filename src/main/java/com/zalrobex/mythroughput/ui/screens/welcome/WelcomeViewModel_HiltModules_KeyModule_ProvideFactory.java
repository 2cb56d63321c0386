package com.zalrobex.mythroughput.ui.screens.welcome;

import la.b_2;

import ma.a_2;

public final class WelcomeViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public String get() {
    return provide();
  }

  public static WelcomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // The key string from KeyModule goes through b_2.d, and the result is cast back to String.
    return (String) b_2.d(WelcomeViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * Created once when InstanceHolder is first loaded, so create() always returns this same
     * instance.
     */
    private static final WelcomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WelcomeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static WelcomeViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
