/*
 * Base Application for App that owns the singleton component and injects App into it once, before
 * the platform's onCreate runs. The component is built from DaggerApp_HiltComponents_SingletonC
 * with an ApplicationContextModule wrapping this instance. It is reached through componentManager
 * or generatedComponent.
 */
package com.zalrobex.mythroughput;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
    /**
     * This flag is set before injecting, so any later hiltInternalInject call does nothing.
     */
    private boolean injected = false;
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerApp_HiltComponents_SingletonC.builder().applicationContextModule(new ApplicationContextModule(Hilt_App.this)).build();
        }
    });
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((App_GeneratedInjector) generatedComponent()).injectApp(((App)  UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onCreate() {
        // Injection comes first, so App.onCreate, which calls super.onCreate before its own work,
        // runs with its fields already set.
        hiltInternalInject();
        super.onCreate();
    }
}
