/*
 * Turns two readings of per-app usage counters, the one stored by the previous run and one taken
 * now, into per-app consumption deltas split by connection type. Construction reads the stored
 * snapshot from lastDataManager and builds a CurrentUsageSnapshot that freezes the time,
 * connection, Wi-Fi, cell and usage map of that moment. collectConsumption diffs the two into
 * consumptionMap and hands a non-empty result to the listener. It then always stores the current
 * snapshot, so the next tracker diffs against it.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AppTrafficDataSource.AppTrafficEntry
import com.zalrobex.weplansdk.ConnectionType2 as ConnectionType

internal class AppUsageTracker(sdkSubscription: SimConnectionInfo,
                               eventDetectorProvider: SdkRepository,
                               currentAppUsageRepository: UsageRepository<AppTrafficEntry>,
                               private val lastDataManager: Holder<UsageSnapshot>,
                               private val telephonyRepository: CellDataSource,
                               private val hasUsageStatsPermission: () -> Boolean) : AppConsumptionRepository {

    interface UsageSnapshot : AppConsumptionRepository.ConsumptionSnapshot {
        fun getAppUsageMap(): Map<Int, UsageRepository.AppUsageEntry> = emptyMap()
    }

    class CurrentUsageSnapshot(lastData: UsageSnapshot,
                               sdkSubscription: SimConnectionInfo,
                               currentAppUsageRepository: UsageRepository<AppTrafficEntry>,
                               dataConnectionIdentifier: SdkEventDetector<ConnectionType>,
                               wifiIdentifier: SdkEventDetector<ExpirableNetwork>,
                               profiledLocationEventGetter: StatusHolder<WeplanLocationWrapper>,
                               networkEventGetter: EventGetter<NetworkEvent2>,
                               simConnectionStatusEventGetter: EventGetter<ConnectionSnapshot>,
                               telephonyRepository: CellDataSource) : UsageSnapshot {

        /**
         * Captured once at construction, so datetime returns the same instant on every read even
         * though it builds a new WeplanDate each time.
         */
        private val datetimeMillis = WeplanDateUtils.now().millis

        override val networkType: NetworkType2 = networkEventGetter.getEvent(sdkSubscription)?.network
            ?: NetworkType2.NETWORK_TYPE_UNASSIGNED

        init {
            dataConnectionIdentifier.getCurrentData()?.isMobile()
        }

        override val connection: ConnectionType = dataConnectionIdentifier.getCurrentData()
            ?: ConnectionType.UNKNOWN

        @JvmName("currentConnection")
        fun getConnection(): ConnectionType = connection

        private val appUsageMapData = currentAppUsageRepository.getAppUsageMap()

        private val wifiData = wifiIdentifier.getCurrentData()

        override val serviceState: ServiceStateInfo? get() = wifiData

        override val simConnectionStatus: DeviceNetworkInfo = simConnectionStatusEventGetter.getEvent(sdkSubscription)
            ?: DeviceNetworkInfo.UnknownNetworkInfo


        override fun getAppUsageMap(): Map<Int, UsageRepository.AppUsageEntry> =
            appUsageMapData

        /**
         * Kotlin initializes properties in declaration order, so these two must stay above
         * cellData or it would read them before they are set.
         */
        private val cellEnvironment = telephonyRepository.getCellEnvironment()
        private val primaryCellInfo = cellEnvironment?.primaryCell?.let {
            it.decorate(profiledLocationEventGetter.getCurrentData()?.location)
        }

        /**
         * When no primary cell is visible now, this falls back to the previous snapshot's cell,
         * decorated with the current location; it is null only if neither exists.
         */
        override val cellData = primaryCellInfo
            ?: lastData.cellData?.let { it.decorate(profiledLocationEventGetter.getCurrentData()?.location) }

        override val datetime: WeplanDate get() = WeplanDate(datetimeMillis)
    }

    override val lastData: UsageSnapshot = lastDataManager.get()

    /**
     * The same HashMap backs both getAppConsumptionMap and appConsumptionMap, so entries written
     * through either view are what collectConsumption reads.
     */
    private val consumptionMap = hashMapOf<Int, AppConsumptionRepository.AppConsumption>()

    @JvmName("currentAppConsumptionMap")
    fun getAppConsumptionMap(): Map<Int, AppConsumptionRepository.AppConsumption> = consumptionMap

    override val appConsumptionMap: MutableMap<Int, AppConsumptionRepository.AppConsumption>
        get() = consumptionMap

    /**
     * Built during construction and after lastData, which it needs for its cell fallback, so the
     * reading reflects when the tracker was created rather than when collectConsumption runs.
     */
    private val currentData: UsageSnapshot = CurrentUsageSnapshot(
        lastData,
        sdkSubscription,
        currentAppUsageRepository,
        eventDetectorProvider.getConnectionType(),
        eventDetectorProvider.getExpirableNetwork(),
        eventDetectorProvider.getLocation(),
        eventDetectorProvider.getNetworkEvent(),
        eventDetectorProvider.getConnectionSnapshot(),
        telephonyRepository
    )

    override fun collectConsumption(consumptionListener: AppConsumptionRepository.ConsumptionListener) {
        if (isReady()) {
            updateDeltas()

            if (hasPendingUsage(getAppConsumptionMap())) {
                lastDataManager.clear()
            } else {
                reset()

                if (getAppConsumptionMap().isNotEmpty()) {
                    consumptionListener.onChanged(getSnapshot(lastData), getAppConsumptionMap())
                }
            }
        }

        // Runs even when isReady is false, so a call that computes no deltas still seeds the
        // baseline for the next run.
        lastDataManager.set(currentData)
        consumptionListener.onFinished()
    }

    private fun updateDeltas()  {
        // Compares only the day of year: on the same day count and totalValue are treated as
        // running totals and diffed, and on another day the current values are taken whole.
        val refreshTodayInfo = lastData.datetime.dayOfYear() == currentData.datetime.dayOfYear()

        currentData.getAppUsageMap().forEach {
            val appId = it.key
            val appUsage = it.value
            val lastAppUsage = lastData.getAppUsageMap()[appId]

            // Calculate deltas
            var currentCountDelta = appUsage.count
            var currentTotalDelta = appUsage.totalValue
            // Byte counters are always diffed, using zero for an app absent last time; e.g.
            // bytesIn of 1500 now against 1000 before gives 500.
            val currentInDelta = appUsage.bytesIn - (lastAppUsage?.bytesIn ?: 0L)
            val currentOutDelta = appUsage.bytesOut - (lastAppUsage?.bytesOut ?: 0L)

            if (refreshTodayInfo) {
                currentCountDelta -= lastAppUsage?.count ?: 0
                currentTotalDelta -= lastAppUsage?.totalValue ?: 0L
            }

            if (isTrafficChanged(currentInDelta, currentOutDelta) || isAppChanged(currentCountDelta, currentTotalDelta)) {
                val appConsumption = getAppConsumption(appId, appUsage.appName, appUsage.packageName, hasUsageStatsPermission.invoke())

                // On the same day the delta is added to the entry, and on a new day it overwrites
                // the entry; e.g. count 3 then 5 on one day adds 2, while count 1 on the next day
                // sets 1.
                if (refreshTodayInfo) {
                    appConsumption.addCountAndTotal(currentCountDelta, currentTotalDelta)
                } else {
                    appConsumption.setCountAndTotal(currentCountDelta, currentTotalDelta)
                }

                // Bytes go to the connection of the previous snapshot, the one active at the start
                // of the interval; any other connection type leaves the traffic unrecorded.
                when(lastData.connection) {
                    ConnectionType.MOBILE -> appConsumption.addMobile(currentInDelta, currentOutDelta)
                    ConnectionType.ROAMING -> appConsumption.addRoaming(currentInDelta, currentOutDelta)
                    ConnectionType.WIFI -> appConsumption.addWifi(currentInDelta, currentOutDelta)
                    else -> {

                    }
                }
            }
        }
    }
}
