package com.zalrobex.mythroughput.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.f_2;

import ka.b_2;
import ka.d_2;

public abstract class Hilt_ThroughputService extends Service implements b_2 {
  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Double-checked locking: the volatile read skips the lock once the manager is set, and the
   * recheck prevents creating two managers.
   */
  public final f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public b_2 componentManager_2() {
    return componentManager();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public f_2 createComponentManager() {
    return new f_2(this);
  }

  public void inject() {
    // The flag makes injection run at most once.
    if (!injected) {
      injected = true;
      ((ThroughputService_GeneratedInjector) generatedComponent()).injectThroughputService((ThroughputService) d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Inject before super.onCreate so the fields are ready first.
    inject();
    super.onCreate();
  }
}
