/*
 * Reads this app's package name and version from the platform PackageManager and logs each version
 * it returns. A failed package lookup is logged and replaced with a fallback value instead of
 * being thrown.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.pm.PackageManager

import com.zalrobex.utils.logger.Logger

internal object AppInfo3 {

    fun getPackageName(context: Context): String = context.packageName

    fun getAppVersionCode(context: Context): Int {
        // Stays 0 when the lookup throws NameNotFoundException, so a result of 0 means the version
        // could not be read.
        var packageVersion = 0
        try {
            packageVersion =
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.Log.error(e, "Error getAppVersion")
        }
        Logger.Log.debug("getAppVersion: %s", packageVersion)
        return packageVersion
    }

    fun getAppVersionName(context: Context): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.Log.error(e, "Error getAppVersionName")
            ""
        }.apply {
            Logger.Log.debug("getAppVersionName: %s", this)
        }
    }
}
