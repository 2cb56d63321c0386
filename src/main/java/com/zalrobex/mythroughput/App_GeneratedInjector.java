/*
 * Hilt_App casts its component to this interface and calls injectApp once.
 */
package com.zalrobex.mythroughput;

public interface App_GeneratedInjector {
    void injectApp(App app);
}
