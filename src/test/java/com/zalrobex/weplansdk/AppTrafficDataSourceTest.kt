package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppTrafficDataSourceTest {

    private val apps = mapOf(
        10100 to AppInfoData("Maps", "com.maps", 10100, AppInfo.AppType.USER),
        10200 to AppInfoData("Idle", "com.idle", 10200, AppInfo.AppType.USER),
        2000 to AppInfoData("shell", "com.android.shell", 2000, AppInfo.AppType.SYSTEM_SHELL)
    )

    private val installedApps = object : LocationGroupRepository2 {
        override val syncPolicy: CollectionPolicy get() = CollectionPolicy.DEFAULT
        override fun getGroups(types: List<AppInfo.AppType>): List<AppInfo> = apps.values.toList()
        override fun getGroupsByType(types: List<AppInfo.AppType>): Map<Int, AppInfo> = apps
        override fun getDate(): WeplanDate = WeplanDate(0)
    }

    private class Usage(private val foreground: Long) : UsageStats2 {
        override fun getEndDate(): WeplanDate = WeplanDate(0)
        override fun getFirstTimeUsed(): WeplanDate = WeplanDate(0)
        override fun getLastTimeForeground(): Long? = null
        override fun getLastTimeUsed(): Long? = null
        override fun getLastUpdate(): WeplanDate = WeplanDate(0)
        override fun getStartDate(): WeplanDate = WeplanDate(0)
        override fun getTotalTimeInForeground(): Long = foreground
        override fun getForegroundTime(): Long = foreground
        override fun getForegroundServiceTime(): Long? = null
        override fun getVisibleTime(): Long? = null
        override fun getLastForegroundServiceDate(): WeplanDate? = null
        override fun getLastUsedDate(): WeplanDate = WeplanDate(0)
    }

    private val usageStats = object : UsageStatsProvider2 {
        override fun get(): DataUsageRepository = object : DataUsageRepository {
            override fun getEvents(initDate: Long, endDate: Long): AppStateObserver =
                UsageStatsProviderFactory.EmptyUsageInterval

            override fun getAppLaunches(initDate: Long, endDate: Long): Map<String, Int> =
                mapOf("com.maps" to 3, "com.android.shell" to 1)

            override fun getUsageStats(
                type: DataUsageRepository.DataUsageInterval,
                initDate: Long,
                endDate: Long
            ): Map<String, UsageStats2> = mapOf("com.maps" to Usage(60_000L))
        }
    }

    private val tethering = object : TetheringConsumptionSource {
        override val tetheringStatus: TetheringType get() = TetheringType.WIFI
        override val consumptions = listOf(TetheringConsumptionSource.TetheringConsumption(TetheringType.WIFI, 700L, 300L))
    }

    @Test
    fun appsWithLaunchesOrForegroundTimeGetAnEntryWithTodaysUsage() {
        val usage = AppTrafficDataSource(installedApps, usageStats, tethering).getAppUsageMap()

        val maps = usage.getValue(10100)
        assertEquals(3, maps.getCount())
        assertEquals(60_000L, maps.getTotalValue())
        assertEquals(60_000L, maps.getDurationMillis())
        assertEquals("com.maps", maps.getPackageName())
        // no traffic and no usage: left out
        assertFalse(usage.containsKey(10200))
        // shell uids are reported under a fixed name
        assertEquals("System Shell", usage.getValue(2000).getAppName())
        assertEquals("system.shell", usage.getValue(2000).getPackageName())
    }

    @Test
    fun withoutTheTetheringAppTetheredTrafficComesFromTheTetheringSource() {
        val usage = AppTrafficDataSource(installedApps, usageStats, tethering, includeTethering = false).getAppUsageMap()

        val tethered = usage.getValue(TetheringType.WIFI.code)
        assertEquals("Tethering Wifi", tethered.getAppName())
        assertEquals(700L, tethered.getBytesIn())
        assertEquals(300L, tethered.getBytesOut())
        // usage stats are not read in this mode
        assertFalse(usage.containsKey(10100))
    }
}
