/*
 * Lists the installed applications and resolves a display name for each ApplicationInfo.
 */
package com.zalrobex.weplansdk;

import android.content.pm.ApplicationInfo;

import java.util.List;

public interface AppInfoProvider {

    List<ApplicationInfo> getInstalledApps();

    String getAppName(ApplicationInfo app);
}
