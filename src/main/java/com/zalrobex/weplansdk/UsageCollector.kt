package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * Builds the cell data KPI's usage of one subscription. Each collect reads the current network
 * snapshot (cell environment, location, Wi-Fi, connection, call, idle and app host states and the
 * device traffic totals), measures the interval since the snapshot kept in lastDataHolder and hands
 * the result, the interval's usage combined with the current cell dimensions, to the callback.
 * The current snapshot then becomes the baseline of the next collect.
 */
internal class UsageCollector(
    private val sdkSubscription: SimConnectionInfo,
    private val telephonyRepository: CellDataSource,
    private val lastDataHolder: Holder<NetworkSnapshot2>,
    private val detectorProvider: SdkRepository,
    private val sdkRepository: RepositoryProvider
) {

    private val trafficSource: TrafficSource by lazy { TrafficStatsProvider() }

    private val cellEnvironmentRepository by lazy { sdkRepository.getCellEnvironmentProvider() }

    private val locationFlow by lazy { detectorProvider.getLocation() }
    private val connectionFlow by lazy { detectorProvider.getConnectionType() }
    private val idleStateFlow by lazy { detectorProvider.getNetworkFlags() }
    private val appHostStateFlow by lazy { detectorProvider.getServiceState() }
    private val callStatusFlow by lazy { detectorProvider.getCallState() }
    private val callStateEventProvider by lazy { detectorProvider.getCallStateEvent() }
    private val serviceStateProvider by lazy { detectorProvider.getSdkSimEvent() }
    private val networkEventProvider by lazy { detectorProvider.getNetworkEvent() }
    private val simConnectionProvider by lazy { detectorProvider.getConnectionSnapshot() }

    /**
     * The first collect (baseline still the empty placeholder) only stores the baseline: the
     * traffic totals count since boot, so there is no interval to report yet.
     */
    fun collectSnapshot(callback: (ExtendedEvent) -> Unit) {
        val currentData = buildSnapshot()
        val lastData = lastDataHolder.get()
        lastDataHolder.set(currentData)
        if (!lastData.isEmpty()) {
            callback(CombinedUsageData(getUsage(lastData, currentData), currentData))
        }
    }

    /**
     * The interval's usage. The states of the previous snapshot are the ones that held during the
     * interval: idle light/deep and app host foreground count the whole interval when they were on
     * at its start; a launch counts when the app host came to foreground during it. Negative
     * values (a counter reset, a clock change) are clamped by CombinedUsageData.
     */
    private fun getUsage(lastData: NetworkSnapshot2, currentData: NetworkSnapshot2): AppUsageSummary {
        val duration = currentData.date.millis - lastData.date.millis
        // The idle monitor reports deep idle as the active flag and light idle as the roaming one.
        val lastIdleState = lastData.connectionInfo
        val lastAppHostForeground = lastData.cellSignal.isRunning
        return AppUsageSummary(
            dateStart = lastData.date,
            dateEnd = currentData.date,
            bytesIn = currentData.bytesIn - lastData.bytesIn,
            bytesOut = currentData.bytesOut - lastData.bytesOut,
            durationInMillis = duration,
            appHostForegroundDurationInMillis = if (lastAppHostForeground) duration else 0L,
            appHostLaunches = if (!lastAppHostForeground && currentData.cellSignal.isRunning) 1 else 0,
            idleStateLightDurationMillis = if (lastIdleState.isRoaming) duration else 0L,
            idleStateDeepDurationMillis = if (lastIdleState.isActive) duration else 0L,
            wifiPerformanceStats = getWifiPerformanceStats(lastData.wifiData, currentData.wifiData)
        )
    }

    /**
     * The Wi-Fi transfer counters of the interval, only while the device stayed on the same
     * access point (the counters belong to the connection).
     */
    private fun getWifiPerformanceStats(lastWifi: WifiScanResult?, currentWifi: WifiScanResult?): TransferStats? {
        if (lastWifi == null || currentWifi == null || lastWifi.wifiBssid != currentWifi.wifiBssid) {
            return null
        }
        val lastStats = lastWifi.getTransferStats() ?: return null
        val currentStats = currentWifi.getTransferStats() ?: return null
        return WifiTransferDelta(
            rxSuccess = currentStats.rxSuccess - lastStats.rxSuccess,
            txSuccess = currentStats.txSuccess - lastStats.txSuccess,
            txBad = currentStats.txBad - lastStats.txBad,
            txRetries = currentStats.txRetries - lastStats.txRetries
        )
    }

    private fun buildSnapshot(): NetworkSnapshot2 {
        val connection = connectionFlow.getCurrentData() ?: ConnectionType2.UNKNOWN
        val callState = getCallState()
        val traffic = trafficSource.getTraffic()
        return UsageSnapshot(
            cellEnvironmentOrNull = telephonyRepository.getCellEnvironment(),
            location = locationFlow.getCurrentData()?.location,
            // Scan data is kept only while the connection is Wi-Fi, as in the KPI network snapshots.
            wifiData = cellEnvironmentRepository.getScanResult().takeIf { connection.isWifi },
            connectionInfo = idleStateFlow.getCurrentData() ?: NetworkFlagsCompat.EmptyNetworkFlags,
            cellSignal = appHostStateFlow.getCurrentData() ?: ServiceState2.DefaultServiceState.DEFAULT,
            serviceState = serviceStateProvider.getEvent(sdkSubscription),
            network = networkEventProvider.getEvent(sdkSubscription)?.network ?: NetworkType2.NETWORK_TYPE_UNKNOWN,
            simConnectionStatus = simConnectionProvider.getEvent(sdkSubscription) ?: DeviceNetworkInfo.UnknownNetworkInfo,
            callStatus = callState?.status ?: CallState2.Unknown,
            callType = callState?.callType ?: CallType2.None,
            connection = connection,
            bytesIn = traffic.bytesIn,
            bytesOut = traffic.bytesOut
        )
    }

    /**
     * On supported versions the dedicated call-state source is read, otherwise the call state of
     * this subscription's event.
     */
    private fun getCallState(): CallState? {
        return if (AndroidVersion.isSupportedVersion()) {
            callStatusFlow.getCurrentData()
        } else {
            callStateEventProvider.getEvent(sdkSubscription)?.callState
        }
    }

    /**
     * One reading of the network state. Radio values come from the subscription's service state,
     * with the unknown defaults when there is none.
     */
    class UsageSnapshot(
        private val cellEnvironmentOrNull: CellNeighbourhood?,
        override val location: Location?,
        override val wifiData: WifiScanResult?,
        override val connectionInfo: NetworkFlagsCompat,
        override val cellSignal: ServiceState2,
        private val serviceState: RadioCellInfo?,
        override val network: NetworkType2,
        private val simConnectionStatus: DeviceNetworkInfo,
        override val callStatus: CallState2,
        override val callType: CallType2,
        override val connection: ConnectionType2,
        private val bytesIn: Long,
        private val bytesOut: Long,
        private val date: WeplanDate = WeplanDateUtils.now()
    ) : NetworkSnapshot2 {

        override val cellEnvironment: CellNeighbourhood
            get() = cellEnvironmentOrNull ?: CellNeighbourhood.EmptyCellNeighbourhood

        override val wifiInfo: CellSignal2?
            get() = wifiData?.let { WifiSignal(it) }

        override val nrState: RestrictionState
            get() = serviceState?.nrState ?: RestrictionState.None

        override val dataRoamingStatus: RoamingState
            get() = serviceState?.dataRoaming ?: RoamingState.Unknown

        override val channel: Int
            get() = serviceState?.channel ?: -1

        override val duplexMode: DuplexMode
            get() = serviceState?.duplexMode ?: DuplexMode.Unknown

        override val isCarrierAggregationEnabled: Boolean
            get() = serviceState?.isCarrierAggregationEnabled ?: false

        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus

        override fun getDate(): WeplanDate = date

        override fun getBytesIn(): Long = bytesIn

        override fun getBytesOut(): Long = bytesOut

        override fun isCellDataAvailable(): Boolean = cellEnvironmentOrNull != null
    }

    /**
     * The connected access point as the cell data KPI keeps it: signal, frequency and provider.
     */
    class WifiSignal(private val wifiData: WifiScanResult) : CellSignal2 {
        override fun getRssi(): Int? = wifiData.rssi

        override fun getFrequency(): Int? = wifiData.frequency

        override val ssid: String
            get() = wifiData.wifiSsid

        override val wifiKey: String
            get() = wifiData.wifiProviderKey

        override val wifiProviderName: String
            get() = wifiData.wifiProviderName

        override val wifiProviderAsn: String
            get() = wifiData.wifiProviderAsn

        override fun hasWifiProviderInfo(): Boolean = wifiData.hasWifiProviderInfo()
    }

    class WifiTransferDelta(
        private val rxSuccess: Long,
        private val txSuccess: Long,
        private val txBad: Long,
        private val txRetries: Long
    ) : TransferStats {
        override fun getRxSuccess(): Long = rxSuccess

        override fun getTxSuccess(): Long = txSuccess

        override fun getTxBad(): Long = txBad

        override fun getTxRetries(): Long = txRetries
    }
}
