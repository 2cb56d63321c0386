/*
 * Lists installed apps and their display labels using the PackageManager taken once from the given
 * Context. GET_META_DATA makes each returned ApplicationInfo include its metadata bundle.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class InstalledAppDataSource(context: Context): AppInfoDataSource {

    private val packageManager: PackageManager = context.packageManager

    override fun getAppName(applicationInfo: ApplicationInfo): String {
        return packageManager.getApplicationLabel(applicationInfo).toString()
    }

    override fun getInstalledApps(): List<ApplicationInfo> {
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
    }

}
