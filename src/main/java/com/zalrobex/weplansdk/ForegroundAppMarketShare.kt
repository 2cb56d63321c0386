package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.DataUsageRepository.DataUsageInterval

/**
 * The app time usage of the installed apps over one day, week or month, read from the platform's
 * usage stats: time in foreground, foreground service time, first and last use and launches. The
 * range starts at the start of the reference date's day; apps the usage stats do not list for the
 * range are left out.
 */
class ForegroundAppMarketShare(
    private val installedApps: LocationGroupRepository2,
    private val usageStatsProvider: UsageStatsProvider2
) : AppTimeUsageRepository {

    override fun getName(): String = "ForegroundAppMarketShare"

    override fun getConsumption(
        weplanDate: WeplanDate,
        period: AppTimeUsageRepository.Period
    ): AppTimeUsageRepository.UsageAppsConsumptionResult {
        val dateStart = weplanDate.withTimeAtStartOfDay()
        val dateEnd = when (period) {
            AppTimeUsageRepository.Period.Daily -> dateStart.plusDays(1)
            AppTimeUsageRepository.Period.Weekly -> dateStart.plusWeeks(1)
            AppTimeUsageRepository.Period.Monthly -> dateStart.plusMonths(1)
        }
        val interval = when (period) {
            AppTimeUsageRepository.Period.Daily -> DataUsageInterval.INTERVAL_DAILY
            AppTimeUsageRepository.Period.Weekly -> DataUsageInterval.INTERVAL_WEEKLY
            AppTimeUsageRepository.Period.Monthly -> DataUsageInterval.INTERVAL_MONTH
        }
        val usageStats = usageStatsProvider.get()
        val statsByPackage = usageStats.getUsageStats(interval, dateStart.millis, dateEnd.millis)
        val launchesByPackage = usageStats.getAppLaunches(dateStart.millis, dateEnd.millis)

        val apps = installedApps.getGroupsByType(AppInfo.AppType.allValues).values.mapNotNull { appInfo ->
            val packageName = appInfo.packageName ?: return@mapNotNull null
            val stats = statsByPackage[packageName] ?: return@mapNotNull null
            AppTimeUsage(appInfo, stats, launchesByPackage[packageName], dateStart, dateEnd)
        }
        return UsageResult(apps, dateStart)
    }

    /**
     * One app's usage in the range; the app's own uid, the range's start and end.
     */
    private class AppTimeUsage(
        private val appInfo: AppInfo,
        private val stats: UsageStats2,
        private val launches: Int?,
        private val dateStart: WeplanDate,
        private val dateEnd: WeplanDate
    ) : AppUsageInfo {
        override fun getAppInfo(): AppInfo = appInfo
        override fun getBackgroundTime(): Long? = stats.getForegroundServiceTime()
        override fun getEndDate(): WeplanDate = dateEnd
        override fun getFirstUsed(): WeplanDate = stats.getFirstTimeUsed()
        override fun getForegroundTime(): Long? = stats.getTotalTimeInForeground()
        override fun getLastUsed(): WeplanDate = stats.getLastUsedDate()
        override fun getStartDate(): WeplanDate = dateStart
        override fun getTotalTime(): Long = stats.getTotalTimeInForeground()
        override fun getUid(): Int? = appInfo.uid
        override fun getLaunches(): Int? = launches
    }

    private class UsageResult(
        private val apps: List<AppUsageInfo>,
        private val dateStart: WeplanDate
    ) : AppTimeUsageRepository.UsageAppsConsumptionResult {
        override fun getApps(): List<AppUsageInfo> = apps
        override fun getAppsById(): Map<Int, AppUsageInfo> = apps.associateBy { it.getAppInfo().uid }
        override fun getDateStart(): WeplanDate = dateStart
    }
}
