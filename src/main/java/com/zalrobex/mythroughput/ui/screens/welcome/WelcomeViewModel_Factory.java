/*
 * Builds WelcomeViewModel instances from one Context provider: the constructor or create stores
 * it, and each get() reads the provider once, casts the value to Context and passes it through
 * newInstance to a new view model.
 */
package com.zalrobex.mythroughput.ui.screens.welcome;

import android.content.Context;

import dagger.internal.Provider;

public final class WelcomeViewModel_Factory implements Provider {
  private final Provider contextProvider;

  public WelcomeViewModel_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WelcomeViewModel get() {
    return newInstance((Context) contextProvider.get());
  }

  public static WelcomeViewModel_Factory create(Provider contextProvider) {
    return new WelcomeViewModel_Factory(contextProvider);
  }

  public static WelcomeViewModel newInstance(Context context) {
    return new WelcomeViewModel(context);
  }
}
