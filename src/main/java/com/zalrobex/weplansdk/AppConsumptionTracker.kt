package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.weplansdk.AppConsumptionRepository.ConsumptionListener
import com.zalrobex.weplansdk.AppConsumptionRepository.ConsumptionSource
import com.zalrobex.weplansdk.InternetConsumptionManager.ConsumptionSnapshot

/**
 * The app consumption of one subscription. Each refresh measures the per-app traffic and usage
 * since the previous refresh (from the chosen sources) and hands every consuming app, with the
 * cell snapshot of the measured interval, to the listeners, then the whole map.
 */
class AppConsumptionTracker(
    private val subscriptionInfo: SimConnectionInfo,
    private val cellDataSource: CellDataSource,
    private val context: Context,
    private val dataSources: List<ConsumptionSource>
) : ListenerRegistry<AppConsumptionTracker.AppConsumptionListener> {

    interface AppConsumptionListener {
        fun onAppConsumed(cellSnapshot: NetworkSignalStats, appUsage: AppConsumption)

        fun onAppConsumptionMap(
            networkSignalStats: NetworkSignalStats?,
            appConsumptionMap: Map<Int, AppConsumptionRepository.AppConsumption>
        )
    }

    val subscription: SimConnectionInfo
        get() = subscriptionInfo

    private val listeners = mutableListOf<AppConsumptionListener>()

    /**
     * The snapshot of the previous refresh, the baseline the next one measures from. It lives as
     * long as the tracker.
     */
    private val lastDataHolder = object : Holder<ConsumptionSnapshot> {
        private var lastData: ConsumptionSnapshot = EmptyConsumptionSnapshot

        override fun clear() {
            lastData = EmptyConsumptionSnapshot
        }

        override fun get(): ConsumptionSnapshot = lastData

        override fun set(lastdata: ConsumptionSnapshot) {
            lastData = lastdata
        }
    }

    private object EmptyConsumptionSnapshot : ConsumptionSnapshot

    /**
     * The baseline of the per-uid TrafficStats counters, used while the SDK has no usage access.
     */
    private val lastUsageHolder = object : Holder<AppUsageTracker.UsageSnapshot> {
        private var lastData: AppUsageTracker.UsageSnapshot = EmptyUsageSnapshot

        override fun clear() {
            lastData = EmptyUsageSnapshot
        }

        override fun get(): AppUsageTracker.UsageSnapshot = lastData

        override fun set(lastdata: AppUsageTracker.UsageSnapshot) {
            lastData = lastdata
        }
    }

    private object EmptyUsageSnapshot : AppUsageTracker.UsageSnapshot

    override fun addListener(listener: AppConsumptionListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * With usage access the traffic per app comes from the network stats (InternetConsumptionManager);
     * without it, the only per-app counters are TrafficStats' per uid (AppUsageTracker over
     * AppTrafficDataSource), with no launches or foreground time to add.
     */
    fun refresh() {
        val sdkRepository = context.getSdkRepository()
        val tetheringDataSource = sdkRepository.getTetheringDataSource()
        val tethering = object : TetheringConsumptionSource {
            override val tetheringStatus: TetheringType
                get() = tetheringDataSource.getType()
            override val consumptions: List<TetheringConsumptionSource.TetheringConsumption>
                get() = tetheringDataSource.getUsage()
        }
        val hasUsageAccess = PermissionChecker.isGranted2(context, SdkPermission.USAGE_STATS)
        val consumption: AppConsumptionRepository = if (!hasUsageAccess) AppUsageTracker(
            sdkSubscription = subscriptionInfo,
            eventDetectorProvider = context.getDetectorProvider(),
            currentAppUsageRepository = AppTrafficDataSource(ManagerFactory.createManager(context),
                NetworkDataSourceFactory.getDataSource(context), tethering),
            lastDataManager = lastUsageHolder,
            telephonyRepository = cellDataSource,
            hasUsageStatsPermission = { false }
        ) else InternetConsumptionManager(
            sdkSubscription = subscriptionInfo,
            telephonyRepository = cellDataSource,
            eventDetectorProvider = context.getDetectorProvider(),
            internetAppsInternetConsumption = sdkRepository.getDataConsumptionSource(),
            usageAppsInternetConsumption = sdkRepository.getAppTimeUsageRepository(),
            tetheringRepository = tethering,
            lastDataManager = lastDataHolder,
            options = dataSources
        )
        consumption.collectConsumption(object : ConsumptionListener {
            override fun onChanged(
                snapshot: NetworkSignalStats?,
                dataMap: Map<Int, AppConsumptionRepository.AppConsumption>
            ) {
                // Without a cell for the interval the apps are not reported one by one.
                snapshot?.let { cellSnapshot ->
                    dataMap.values.forEach { app ->
                        listeners.forEach { it.onAppConsumed(cellSnapshot, app) }
                    }
                }
                listeners.forEach { it.onAppConsumptionMap(snapshot, dataMap) }
            }

            override fun onFinished() {}
        })
    }
}
