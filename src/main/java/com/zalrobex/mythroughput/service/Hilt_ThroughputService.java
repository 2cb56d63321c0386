/*
 * Base service that injects ThroughputService's members when the service is created. onCreate
 * calls inject before super.onCreate, and inject gets the lazily built component from
 * componentManager and casts it to ThroughputService_GeneratedInjector. The injected flag keeps
 * injection from running twice.
 */
package com.zalrobex.mythroughput.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ThroughputService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public final ServiceComponentManager componentManager() {
    // The null check runs once without the lock and again inside it, so concurrent first calls
    // build only one manager; volatile lets later readers see the assigned instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public GeneratedComponentManager<?> componentManager_2() {
    return componentManager();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ThroughputService_GeneratedInjector) generatedComponent()).injectThroughputService((ThroughputService) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }
}
