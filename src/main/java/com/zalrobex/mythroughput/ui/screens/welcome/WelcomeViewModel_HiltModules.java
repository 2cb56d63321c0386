/*
 * Pairs WelcomeViewModel with a ViewModel binding in BindsModule and with a string key, its fully
 * qualified class name, in KeyModule; private constructors keep all three classes from being
 * instantiated.
 */
package com.zalrobex.mythroughput.ui.screens.welcome;

import androidx.lifecycle.ViewModel;

public final class WelcomeViewModel_HiltModules {
  private WelcomeViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(WelcomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.zalrobex.mythroughput.ui.screens.welcome.WelcomeViewModel";
    }
  }
}
