/*
 * Groups two nested holders around DataUsageViewModel: BindsModule declares its binding as a
 * ViewModel, and KeyModule supplies its fully qualified class name as a string key.
 */
package com.zalrobex.mythroughput.ui.screens.dataUsage;

import androidx.lifecycle.ViewModel;

public final class DataUsageViewModel_HiltModules {
  private DataUsageViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DataUsageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel";
    }
  }
}
