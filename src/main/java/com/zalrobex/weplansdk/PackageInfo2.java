package com.zalrobex.weplansdk;

import java.util.List;

/**
 * Installed package identity, permissions and target SDK.
 */
public interface PackageInfo2 {

    int getUid();

    String getPackageName();

    Boolean isSystemApp();

    List<String> getPermissions();

    int getTargetSdkVersion();
}
