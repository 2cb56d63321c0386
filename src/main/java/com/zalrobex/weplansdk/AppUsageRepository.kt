package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppInfo.AppType
import com.zalrobex.weplansdk.AppUsageData.UsagePeriod
import com.zalrobex.weplansdk.AppUsageData.UsageType

/**
 * The app stats KPI repository. It stores nothing itself: the app usage of every day, week and
 * month not yet sent (as the stats date repository lists them) is read from the app time usage
 * repository when the data is asked for. Deleting the data marks its periods as sent. It is also
 * the app stats KPI settings (SdkDependencyContainer hands the same object out for both), kept by
 * the stats date repository.
 */
class AppUsageRepository(
    private val context: Context,
    private val sdkAccountRepository: SimRepository,
    private val simConnectionGetter: EventGetter<ConnectionSnapshot>,
    private val appDataConsumptionRepository: DataConsumptionSource,
    private val appTimeUsageRepository: AppTimeUsageRepository,
    private val appStatsDateRepository: DateRangeProvider
) : DatableSnapshot<DatableInfo, AppUsageData>, UsageSettingsRepository by appStatsDateRepository {

    private var sendPolicy: SendPolicy? = null
    private var collectionPolicy: CollectionPolicy? = null

    override val snapshotProvider: SendPolicy = SendPolicy.DailyPolicy
    override val snapshotRepository: SnapshotType<DatableInfo, AppUsageData> = SnapshotType.CellType
    override val dataInfo: CollectionPolicy = CollectionPolicy.DEFAULT

    /** The app stats KPI has no live snapshots: its data is read from the usage stats. */
    override fun onSnapshot(snapshot: DatableInfo, connectionInfo: SimConnectionInfo) {
    }

    override fun getListener(): SendPolicy = sendPolicy ?: snapshotProvider

    override fun setListener(listener: SendPolicy) {
        sendPolicy = listener
    }

    override fun setSyncSettings(datableConfig: CollectionPolicy) {
        collectionPolicy = datableConfig
    }

    override fun getSyncPolicy(): CollectionPolicy = collectionPolicy ?: dataInfo

    /** The last sent daily usage; nothing sent yet reads as the epoch. */
    override fun getDate2(): WeplanDate? = appStatsDateRepository.usageDayDate

    override fun getDataBetween(start: Long, end: Long): List<AppUsageData> {
        val subscription = sdkAccountRepository.getSdkAccount().getSubscription()
        val simConnectionStatus: DeviceNetworkInfo =
            simConnectionGetter.getEvent(subscription) ?: DeviceNetworkInfo.UnknownNetworkInfo
        return (getUsage(appStatsDateRepository.usageDayDates, AppTimeUsageRepository.Period.Daily, subscription, simConnectionStatus) +
                getUsage(appStatsDateRepository.usageWeekDates, AppTimeUsageRepository.Period.Weekly, subscription, simConnectionStatus) +
                getUsage(appStatsDateRepository.usageMonthDates, AppTimeUsageRepository.Period.Monthly, subscription, simConnectionStatus))
            .filter { it.dateStart.millis in start..end }
    }

    private fun getUsage(
        dates: List<WeplanDate>,
        period: AppTimeUsageRepository.Period,
        subscription: SimConnectionInfo,
        simConnectionStatus: DeviceNetworkInfo
    ): List<AppUsageData> = dates.flatMap { date ->
        appTimeUsageRepository.getConsumption(date, period).getApps().map { usage ->
            AppTimeUsage(usage, period.toUsagePeriod(), subscription.getSubscriptionId(), simConnectionStatus)
        }
    }

    /**
     * Sent data is not read again: the newest period start of each kind becomes its sent date.
     * Kinds with no deleted data keep their date.
     */
    override fun deleteData(data: List<AppUsageData>) {
        fun lastSent(period: UsagePeriod, current: WeplanDate): WeplanDate =
            data.filter { it.period == period }.maxByOrNull { it.dateStart.millis }?.dateStart ?: current
        appStatsDateRepository.updateDates(
            appStatsDateRepository.dataDate,
            lastSent(UsagePeriod.Daily, appStatsDateRepository.usageDayDate),
            lastSent(UsagePeriod.Weekly, appStatsDateRepository.usageWeekDate),
            lastSent(UsagePeriod.Monthly, appStatsDateRepository.usageMonthDate)
        )
    }

    private fun AppTimeUsageRepository.Period.toUsagePeriod(): UsagePeriod = when (this) {
        AppTimeUsageRepository.Period.Daily -> UsagePeriod.Daily
        AppTimeUsageRepository.Period.Weekly -> UsagePeriod.Weekly
        AppTimeUsageRepository.Period.Monthly -> UsagePeriod.Monthly
    }

    /** One app's usage time over one period. */
    private class AppTimeUsage(
        private val usage: AppUsageInfo,
        override val period: UsagePeriod,
        private val subscriptionId: Int,
        private val simConnectionStatus: DeviceNetworkInfo
    ) : AppUsageData {
        override val uid: Int = usage.getUid() ?: usage.getAppInfo().uid
        override val appPackage: String = usage.getAppInfo().packageName ?: ""
        override val appName: String = usage.getAppInfo().appName ?: ""
        override val dateStart: WeplanDate = usage.getStartDate()
        override val endDate: WeplanDate = usage.getEndDate()
        override val type: UsageType = UsageType.Usage
        override val consumption: AppType = usage.getAppInfo().type
        override val data: AppUsageData.DataUsage? = null
        override val timeRange: AppUsageData.UsageTimeRange = object : AppUsageData.UsageTimeRange {
            override val startDate: WeplanDate = usage.getFirstUsed()
            override val endDate: WeplanDate = usage.getLastUsed()
            override val durationMillis: Long = usage.getTotalTime()
            override val percent: Int? = null
            override val peakBytes: Long? = null
            override val minBytes: Long? = null
        }

        override fun getSubscriptionId(): Int = subscriptionId
        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus
    }
}
