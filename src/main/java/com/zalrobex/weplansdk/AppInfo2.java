package com.zalrobex.weplansdk;

/**
 * Declares read access to an app's package name, uid and system-app flag.
 */
public interface AppInfo2 {

    String getPackageName();

    int getUid();

    boolean isSystemApp();
}
