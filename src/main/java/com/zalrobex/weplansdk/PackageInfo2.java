/*
 * Describes an app package: version, package name, debug flag, permissions and target SDK.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface PackageInfo2 {

    int getAppVersion();

    String getPackageName();

    Boolean isDebug();

    List<String> getPermissions();

    int getTargetSdkVersion();
}
