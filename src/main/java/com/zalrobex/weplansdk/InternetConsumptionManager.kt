/*
 * Gathers per-app mobile, Wi-Fi and usage-time readings, turns them into increments against the
 * previous reading, and adds those increments to a map of consumption keyed by uid. On each
 * collectConsumption call a ConsumptionSnapshotImpl queries the enabled sources for counters since
 * the start of today. The update methods then ask the snapshot held in lastDataManager for a
 * baseline and subtract it app by app. Entries that pass the traffic or usage filter are added to
 * the map, and the listener may be given a report. Only after that is the new snapshot stored as
 * the baseline for the next call.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.date.WeplanInterval
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumption
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.getOrCreateAppConsumption
import com.zalrobex.weplansdk.AppConsumptionRepository.ConsumptionListener
import com.zalrobex.weplansdk.AppConsumptionRepository.ConsumptionSource
import com.zalrobex.weplansdk.AppConsumptionRepository.DataSnapshot
import java.util.Collections

/**
 * options decides which of the three sources the snapshot queries and folds into the map; a source
 * left out of it is neither read nor added.
 */
class InternetConsumptionManager(
    private val sdkSubscription: SimConnectionInfo,
    private val telephonyRepository: CellDataSource,
    private val eventDetectorProvider: SdkRepository,
    private val internetAppsInternetConsumption: DataConsumptionSource,
    private val usageAppsInternetConsumption: AppTimeUsageRepository,
    private val tetheringRepository: TetheringConsumptionSource,
    private val lastDataManager: Holder<ConsumptionSnapshot>,
    private val options: List<ConsumptionSource>
) : AppConsumptionRepository {
    
    /**
     * Read from the holder once, when the manager is built, so later set calls in
     * collectConsumption don't change it; the update methods read the holder afresh on every call
     * instead.
     */
    override val lastData = lastDataManager.get()

    /**
     * Keyed by app uid; appConsumptionMap returns this same map object, so callers that mutate it
     * change the manager's state.
     */
    private val consumptionByUid = HashMap<Int, AppConsumption>()
    override val appConsumptionMap: MutableMap<Int, AppConsumption> get() = consumptionByUid

    override fun collectConsumption(consumptionListener: ConsumptionListener) {
        // Built before any update so every update method compares one fixed set of readings
        // against the stored baseline.
        val currentData = ConsumptionSnapshotImpl(
            lastData = lastData,
            sdkSubscription = sdkSubscription,
            internetAppsInternetConsumption = internetAppsInternetConsumption,
            usageAppsInternetConsumption = usageAppsInternetConsumption,
            dataConnectionIdentifier = eventDetectorProvider.getConnectionType(),
            wifiIdentifier = eventDetectorProvider.getExpirableNetwork(),
            profiledLocationEventGetter = eventDetectorProvider.getLocation(),
            networkEventGetter = eventDetectorProvider.getNetworkEvent(),
            simConnectionStatusEventGetter = eventDetectorProvider.getConnectionSnapshot(),
            tetheringRepository = tetheringRepository,
            telephonyRepository = telephonyRepository,
            options = options
        )

        // Mobile traffic goes into one of two counters depending on the snapshot's isDataConnected
        // flag: addConnectedMobileTraffic when true, addMobileTraffic otherwise.
        if (hasOption(ConsumptionSource.MOBILE_DATA)) {
            when {
                currentData.isDataConnected() -> updateConnectedMobileData(currentData)
                else -> updateMobileData(currentData)
            }
        }

        if (hasOption(ConsumptionSource.WIFI_DATA)) {
            updateWifiData(currentData)
        }

        if (hasOption(ConsumptionSource.USAGE_STATS)) {
            updateUsageStats(currentData)
        }

        // All four checks must pass before the listener gets onChanged; && short-circuits, so
        // later checks aren't evaluated once one fails, and an empty map never triggers a report.
        if (isTimeToUpdate() && appConsumptionMap.isNotEmpty() && !isSameAsPrevious(appConsumptionMap)) {
            refreshConsumption()
            val networkStats = buildReport(lastData)
            consumptionListener.onChanged(networkStats, appConsumptionMap)
        }
        
        // Stored only after the updates have read the old baseline: stored earlier, the snapshot
        // would be compared with itself, its starts would match, its own maps would be returned
        // and every delta would be zero. onFinished runs on every call, with or without a report.
        lastDataManager.set(currentData)
        consumptionListener.onFinished()
    }

    private fun hasOption(option: ConsumptionSource): Boolean = options.contains(option)

    private fun updateMobileData(currentData: ConsumptionSnapshot) {
        // The previous snapshot picks a baseline matched to the current one; a uid missing from it
        // counts as zero. Example: current bytesIn 5000 against a baseline of 3000 gives 2000, and
        // with no baseline entry the delta is the full 5000.
        val lastMobileData = lastDataManager.get().getLastMobileData(currentData)
        currentData.mobileData.values.map { currentInfo ->
            val lastInfo = lastMobileData[currentInfo.appInfo.uid]
            AppDeltaConsumption(currentInfo,
                bytesIn = currentInfo.bytesIn - (lastInfo?.bytesIn ?: 0L),
                bytesOut = currentInfo.bytesOut - (lastInfo?.bytesOut ?: 0L)
            )
        }.filter { hasSignificantTraffic(it.bytesIn, it.bytesOut) }
            .forEach { 
                val app = it.originalInfo.appInfo
                getOrCreateAppConsumption(app.uid, app.appName, app.packageName, true).addMobileTraffic(it.bytesIn, it.bytesOut)
            }
    }

    /**
     * Same delta calculation as updateMobileData; only the counter the result is added to differs.
     */
    private fun updateConnectedMobileData(currentData: ConsumptionSnapshot) {
        val lastMobileData = lastDataManager.get().getLastMobileData(currentData)
        currentData.mobileData.values.map { currentInfo ->
            val lastInfo = lastMobileData[currentInfo.appInfo.uid]
            AppDeltaConsumption(currentInfo,
                bytesIn = currentInfo.bytesIn - (lastInfo?.bytesIn ?: 0L),
                bytesOut = currentInfo.bytesOut - (lastInfo?.bytesOut ?: 0L)
            )
        }.filter { hasSignificantTraffic(it.bytesIn, it.bytesOut) }
            .forEach {
                val app = it.originalInfo.appInfo
                getOrCreateAppConsumption(app.uid, app.appName, app.packageName, true).addConnectedMobileTraffic(it.bytesIn, it.bytesOut)
            }
    }

    /**
     * Wi-Fi counterpart of updateMobileData, taking its baseline from getLastWifiData and
     * recording through addWifiTraffic.
     */
    private fun updateWifiData(currentData: ConsumptionSnapshot) {
        val lastWifiData = lastDataManager.get().getLastWifiData(currentData)
        currentData.wifiData.values.map { currentInfo ->
            val lastInfo = lastWifiData[currentInfo.appInfo.uid]
            AppDeltaConsumption(currentInfo,
                bytesIn = currentInfo.bytesIn - (lastInfo?.bytesIn ?: 0L),
                bytesOut = currentInfo.bytesOut - (lastInfo?.bytesOut ?: 0L)
            )
        }.filter { hasSignificantTraffic(it.bytesIn, it.bytesOut) }
            .forEach {
                val app = it.originalInfo.appInfo
                getOrCreateAppConsumption(app.uid, app.appName, app.packageName, true).addWifiTraffic(it.bytesIn, it.bytesOut)
            }
    }

    /**
     * A null launch count counts as 0, so 7 current launches with no previous entry gives 7, and 7
     * against 4 gives 3; usage time is subtracted the same way, and only entries hasUsageChanged
     * accepts are recorded.
     */
    private fun updateUsageStats(currentData: ConsumptionSnapshot) {
        val lastMapUsage = lastDataManager.get().getLastUsageStats(currentData)
        currentData.usageStats.values.map { currentInfo ->
            val lastInfo = lastMapUsage[currentInfo.appInfo.uid]
            AppTimeDeltaConsumption(
                originalInfo = currentInfo,
                launches = (currentInfo.launches ?: 0) - (lastInfo?.launches ?: 0),
                timeUsageInMillis = currentInfo.timeUsageInMillis - (lastInfo?.timeUsageInMillis ?: 0L)
            )
        }.filter { hasUsageChanged(it.launches, it.timeUsageInMillis) }
            .forEach {
                val app = it.originalInfo.appInfo
                getOrCreateAppConsumption(app.uid, app.appName, app.packageName, true).addUsage(it.launches, it.timeUsageInMillis)
            }
    }

    /**
     * Pairs a computed increment with the reading it came from, so uid, app name and package are
     * still at hand when the increment is recorded.
     */
    data class AppDeltaConsumption(
        val originalInfo: AppTrafficInfo,
        val bytesIn: Long,
        val bytesOut: Long
    )

    /**
     * Usage-time counterpart of AppDeltaConsumption, holding launch and time increments.
     */
    data class AppTimeDeltaConsumption(
        val originalInfo: AppUsageInfo,
        val launches: Int,
        val timeUsageInMillis: Long
    )

    /**
     * The defaults return empty maps, so a snapshot that overrides nothing gives every reading a
     * zero baseline and each current counter is taken whole as the increment.
     */
    interface ConsumptionSnapshot : DataSnapshot {
        fun getLastWifiData(currentData: ConsumptionSnapshot): Map<Int, AppTrafficInfo> = HashMap()

        fun getLastUsageStats(currentData: ConsumptionSnapshot): Map<Int, AppUsageInfo> = HashMap()

        fun getLastMobileData(currentData: ConsumptionSnapshot): Map<Int, AppTrafficInfo> = HashMap()

        val mobileData: Map<Int, AppTrafficInfo> get() = HashMap()

        val mobileDataStart: WeplanDate get() = WeplanDate()

        val usageStats: Map<Int, AppUsageInfo> get() = HashMap()

        val usageStatsStart: WeplanDate get() = WeplanDate()

        val wifiData: Map<Int, AppTrafficInfo> get() = HashMap()

        val wifiDataStart: WeplanDate get() = WeplanDate()
    }

    /**
     * Every reading is taken once in init, which fixes the snapshot at construction; a source left
     * out of options is never queried and gets an empty map with a start at the start of today.
     */
    class ConsumptionSnapshotImpl(
        lastData: ConsumptionSnapshot,
        sdkSubscription: SimConnectionInfo,
        internetAppsInternetConsumption: DataConsumptionSource,
        private val usageAppsInternetConsumption: AppTimeUsageRepository,
        dataConnectionIdentifier: StatusHolder<ConnectionType2>,
        wifiIdentifier: StatusHolder<ExpirableNetwork>,
        profiledLocationEventGetter: StatusHolder<WeplanLocationWrapper>,
        networkEventGetter: EventGetter<NetworkEvent2>,
        simConnectionStatusEventGetter: EventGetter<ConnectionSnapshot>,
        tetheringRepository: TetheringConsumptionSource,
        telephonyRepository: CellDataSource,
        private val options: List<ConsumptionSource>
    ) : ConsumptionSnapshot {
        override val mobileData: Map<Int, AppTrafficInfo>
        override val wifiData: Map<Int, AppTrafficInfo>
        override val usageStats: Map<Int, AppUsageInfo>

        override val mobileDataStart: WeplanDate
        override val wifiDataStart: WeplanDate
        override val usageStatsStart: WeplanDate
        
        override val networkType: NetworkType2
        override val connection: ConnectionType2
        override val serviceState: ServiceStateInfo?
        override val simConnectionStatus: DeviceNetworkInfo
        override val tethering: TetheringType
        override val cellData: CellConnectionInfo?
        override val datetime: WeplanDate get() = WeplanDate(creationMillis)

        private val startDate: WeplanDate
        private val dayInterval: WeplanInterval
        /**
         * Captured at construction; datetime builds a WeplanDate from it on each read, so it
         * reports construction time rather than read time.
         */
        private val creationMillis = WeplanDateUtils.nowMillis()

        private val dataConnected: Boolean

        /**
         * todayInterval is a getter with no backing field, so reading it here, above its
         * declaration, is valid; startDate, the start of today, is the start passed to the mobile,
         * Wi-Fi and usage queries.
         */
        init {
            dayInterval = todayInterval
            startDate = dayInterval.startDateTime
            val endDate = dayInterval.endDateTime

            // A missing network event falls back to NETWORK_TYPE_UNASSIGNED; connection and
            // simConnectionStatus below fall back to UNKNOWN and UnknownNetworkInfo the same way.
            networkType = networkEventGetter.getEvent(sdkSubscription)?.network ?: NetworkType2.NETWORK_TYPE_UNASSIGNED

            dataConnected = dataConnectionIdentifier.getCurrentData()?.isRoaming ?: false
            connection = dataConnectionIdentifier.getCurrentData() ?: ConnectionType2.UNKNOWN

            serviceState = wifiIdentifier.getCurrentData()

            simConnectionStatus = simConnectionStatusEventGetter.getEvent(sdkSubscription) ?: DeviceNetworkInfo.UnknownNetworkInfo

            tethering = tetheringRepository.tetheringStatus

            // Falls back to the previous cell, located again, when there is no current primary cell
            val cellEnvironment = telephonyRepository.getCellEnvironment()
            cellData = cellEnvironment?.primaryCell?.let {
                it.decorate(profiledLocationEventGetter.getCurrentData()?.location)
            } ?: lastData.cellData?.let {
                it.decorate(profiledLocationEventGetter.getCurrentData()?.location)
            }

            if (hasOption(ConsumptionSource.MOBILE_DATA)) {
                // The source's own dateStart is kept instead of startDate, because the baseline
                // methods compare these reported starts between snapshots.
                val consumption = internetAppsInternetConsumption.getMobileDataConsumption(startDate)

                mobileData = consumption.appDataMap
                mobileDataStart = consumption.dateStart
            } else {
                mobileData = Collections.emptyMap()
                mobileDataStart = WeplanDateUtils.now().withTimeAtStartOfDay()
            }

            if (hasOption(ConsumptionSource.WIFI_DATA)) {
                val consumption = internetAppsInternetConsumption.getWifiDataConsumption(startDate)

                wifiData = consumption.appDataMap
                wifiDataStart = consumption.dateStart
            } else {
                wifiData = Collections.emptyMap()
                wifiDataStart = WeplanDateUtils.now().withTimeAtStartOfDay()
            }

            if (hasOption(ConsumptionSource.USAGE_STATS)) {
                val usage = usageAppsInternetConsumption.getConsumption(startDate, AppTimeUsageRepository.Period.Daily)

                this.usageStats = usage.appUsageMap
                usageStatsStart = usage.dateStart
            } else {
                this.usageStats = Collections.emptyMap()
                usageStatsStart = WeplanDateUtils.now(false).withTimeAtStartOfDay()
            }
        }

        override fun isDataConnected(): Boolean = dataConnected

        private val todayInterval: WeplanInterval
            get() {
                val startDate = WeplanDateUtils.now().withTimeAtStartOfDay()
                val endDate = WeplanDateUtils.now()
                return WeplanInterval(startDate, endDate)
            }

        private fun hasOption(option: ConsumptionSource): Boolean = options.contains(option)

        /**
         * Called on the previous snapshot with the current one. If the current wifiDataStart is
         * later than this snapshot's, the counters cover different periods, so the baseline is
         * empty and the current counter is taken whole. Example: a previous start at the start of
         * one day and a current start at the start of the next gives an empty baseline; equal
         * starts return this snapshot's wifiData.
         */
        override fun getLastWifiData(currentData: ConsumptionSnapshot): Map<Int, AppTrafficInfo> =
            when (isWifiDataExpired(currentData.wifiDataStart)) {
                true -> Collections.emptyMap()
                else -> wifiData
            }
        
        /**
         * Same rule as getLastWifiData, applied to the mobile start and map.
         */
        override fun getLastMobileData(currentData: ConsumptionSnapshot): Map<Int, AppTrafficInfo> =
            when (isMobileDataExpired(currentData.mobileDataStart)) {
                true -> Collections.emptyMap()
                else -> mobileData
            }

        /**
         * Unlike the traffic baselines, any difference in start millis, earlier or later, counts
         * as expired, and instead of an empty map the baseline becomes a fresh Daily query
         * starting one millisecond after the current start.
         */
        override fun getLastUsageStats(currentData: ConsumptionSnapshot): Map<Int, AppUsageInfo> {
            Logger.Log.debug("Usage expiration dates -> Last: $usageStatsStart, Current: ${currentData.usageStatsStart}, expired: ${isUsageExpired(currentData.usageStatsStart)}")
            
            return when (isUsageExpired(currentData.usageStatsStart)) {
                true -> usageAppsInternetConsumption.getConsumption(currentData.usageStatsStart.plusMillis(1), AppTimeUsageRepository.Period.Daily).appUsageMap
                else -> usageStats
            }
        }

        /**
         * Only a strictly later date counts as expired; an equal or earlier one keeps this
         * snapshot's data as the baseline.
         */
        private fun isMobileDataExpired(date: WeplanDate): Boolean = date.isAfter(mobileDataStart)

        private fun isWifiDataExpired(date: WeplanDate): Boolean = date.isAfter(wifiDataStart)

        /**
         * Compares raw millis, so starts one millisecond apart already count as expired.
         */
        private fun isUsageExpired(date: WeplanDate): Boolean = date.millis != usageStatsStart.millis
    }
}
