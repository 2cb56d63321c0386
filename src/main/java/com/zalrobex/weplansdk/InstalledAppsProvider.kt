/*
 * Lists installed applications of the requested categories as AppInfo records keyed by uid,
 * classifying each ApplicationInfo by its system flag and uid. Each result is cached together with
 * the category list that produced it. It is reused for cacheMinutes, but only while later requests
 * ask for the same categories; otherwise the data source is queried again and the cache is
 * replaced. getDate returns a send timestamp stored in preferences, or epoch zero if none is
 * stored.
 */
package com.zalrobex.weplansdk

import android.content.pm.ApplicationInfo
import com.zalrobex.weplansdk.AppInfo.AppType
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

internal class InstalledAppsProvider(
    private val applicationInfoDataSource: AppInfoDataSource,
    private val preferencesManager: PreferenceStore,
    private val cacheMinutes: Int = 5
) : LocationGroupRepository2 {

    class AppEntry(val type: AppType, val app: ApplicationInfo)

    private var cache: Map<Int, AppInfo> = HashMap()
    /**
     * Epoch zero makes the first request always miss the empty cache.
     */
    private var lastUpdate = WeplanDate(0)
    private var lastTypes: List<AppType> = emptyList()

    /**
     * The checks run in order, so a non-system app is USER even with a low uid. A system app with
     * uid 1000 becomes SYSTEM_SHELL, one with uid 5000 stays SYSTEM_RESERVED, and one with uid
     * 10050 is PREINSTALLED.
     */
    private fun getAppType(app: ApplicationInfo): AppType {
        var type = AppType.SYSTEM_RESERVED

        when {
            app.isPreinstalled -> type = AppType.PREINSTALLED
            app.isUserApp -> type = AppType.USER
            app.isSystemShell -> type = AppType.SYSTEM_SHELL
        }

        return type
    }

    override fun getGroups(types: List<AppType>): List<AppInfo> = getGroupsByType(types).values.toList()

    override fun getGroupsByType(types: List<AppType>): Map<Int, AppInfo> {
        return if (isCacheValid(types)) {
            cache
        } else {
            // Apps that share a uid collapse into one map entry, and the last one mapped wins.
            val result = applicationInfoDataSource
                .getInstalledApps()
                .map { AppEntry(getAppType(it), it) }
                .filter { types.contains(it.type) }
                .associate { it.app.uid to AppInfoData(applicationInfoDataSource.getAppName(it.app), it.app.packageName, it.app.uid, it.type) }

            cache = result
            lastTypes = types
            lastUpdate = WeplanDateUtils.now()
            result
        }
    }

    /**
     * Order is ignored, so [A, B] matches [B, A].
     */
    private fun <T> List<T>.containsSameItems(other: List<T>): Boolean {
        return size == other.size && containsAll(other)
    }

    private val ApplicationInfo.isSystemShell: Boolean
        get() = this.uid <= 2000

    private val ApplicationInfo.isPreinstalled: Boolean
        get() = this.isSystemApp && this.uid > 9999

    private val ApplicationInfo.isSystemApp: Boolean
        get() = !this.isUserApp

    private val ApplicationInfo.isUserApp: Boolean
        get() = (this.flags.and(ApplicationInfo.FLAG_SYSTEM)) == 0

    private fun isCacheValid(types: List<AppType>)
        = lastUpdate.plusMinutes(cacheMinutes).isAfterNow() && types.containsSameItems(lastTypes)

    override val syncPolicy: CollectionPolicy
        get() = CollectionPolicy.DEFAULT

    override fun getDate(): WeplanDate =
        WeplanDate(preferencesManager.getLongPreference("market_share_send_timestamp", 0))

    companion object
}
