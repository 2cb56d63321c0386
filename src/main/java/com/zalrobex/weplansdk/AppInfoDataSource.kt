package com.zalrobex.weplansdk

import android.content.pm.ApplicationInfo

/**
 * The installed applications as the package manager lists them, with their display labels.
 */
interface AppInfoDataSource {
    fun getAppName(applicationInfo: ApplicationInfo): String

    fun getInstalledApps(): List<ApplicationInfo>
}
