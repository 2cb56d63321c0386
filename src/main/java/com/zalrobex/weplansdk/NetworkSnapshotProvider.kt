/*
 * Assembles a point-in-time connection snapshot from repositories and event sources, putting an
 * Unknown-style default in place of any source that has no current value. It also decides whether
 * collection may run, works out the current cell generation from the connection type and data
 * coverage, and lists the event types that must be registered. The call-state source in that list
 * depends on platform support and the target SDK. Every source is created on first use through a
 * lazy delegate, so constructing the provider touches none of them.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.extension.targetSdk
import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

internal class NetworkSnapshotProvider(
    private val repositoryProvider: RepositoryProvider,
    private val eventDetectorProvider: SdkRepository,
    private val telephonyRepository: CellDataSource,
    private val sdkSubscription: SimConnectionInfo
) {

    /**
     * Resolved on first access, so the repository provider is only asked for it when a snapshot or
     * a collection check first needs it.
     */
    private val cellEnvironmentRepository by lazy {
        repositoryProvider.getCellEnvironmentProvider()
    }

    private val processStatusRepository by lazy {
        repositoryProvider.getProcessStatusSource()
    }

    /**
     * getCurrentData() may return null before a value has arrived, so every caller below supplies
     * a fallback or keeps the null.
     */
    private val callStatusFlow by lazy { eventDetectorProvider.getCallState() }
    private val locationFlow by lazy { eventDetectorProvider.getLocation() }
    private val connectionFlow by lazy { eventDetectorProvider.getConnectionType() }
    private val mobilityFlow by lazy { eventDetectorProvider.getMobility() }
    private val screenStateFlow by lazy { eventDetectorProvider.getActiveStatus() }
    private val dataConnectivityFlow by lazy { eventDetectorProvider.getConnectivityInfo() }
    private val deviceSnapshotFlow by lazy { eventDetectorProvider.getDeviceSnapshot() }
    private val networkFlagsFlow by lazy { eventDetectorProvider.getNetworkFlags() }

    /**
     * These are read per subscription through getEvent(sdkSubscription) rather than as a single
     * current value.
     */
    private val serviceStateProvider by lazy { eventDetectorProvider.getCallStateEvent() }
    private val simConnectionProvider by lazy { eventDetectorProvider.getConnectionSnapshot() }

    /**
     * Each source is read at call time, and the default constructor argument stamps the snapshot
     * with the current time. Location stays null when absent, and the scan result is passed along
     * but exposed only for Wi-Fi connections.
     */
    fun buildSnapshot(): LocationCellSnapshot {
        return ConnectionSnapshot(
            location = locationFlow.getCurrentData()?.location,
            cellEnvironment = telephonyRepository.getCellEnvironment(),
            wifiScanResult = cellEnvironmentRepository.getScanResult(),
            connection = connectionFlow.getCurrentData() ?: ConnectionType2.UNKNOWN,
            screenState = screenStateFlow.getCurrentData() ?: ActiveStatus.UNKNOWN,
            mobility = mobilityFlow.getCurrentData() ?: ActivityType2.UNKNOWN,
            callStatus = getCallStatus2(),
            dataConnectivityInfo = dataConnectivityFlow.getCurrentData() ?: ConnectivityInfo.NoConnectivityInfo,
            deviceSnapshot = deviceSnapshotFlow.getCurrentData() ?: DeviceSnapshot.Unknown,
            serviceStateSnapshot = serviceStateSnapshotProvider.getEvent(sdkSubscription) ?: RadioCellInfo.UnknownCellInfo,
            simConnectionStatus = simConnectionProvider.getEvent(sdkSubscription) ?: DeviceNetworkInfo.UnknownNetworkInfo,
            processStatusInfo = processStatusRepository.getProcessStatusInfo(),
        )
    }

    /**
     * On unsupported versions, or outside anonymous local mode, collection is always allowed. A
     * missing foreground SDK or app record counts as not qualifying.
     */
    fun shouldCollect(): Boolean {
        // In anonymous local mode, collect only while the SDK runs as a foreground service or the app is visible
        return if(AndroidVersion.isSupportedVersion() && SdkPartnerProfile.isAnonymousLocalModeEnabled()) {
            if (
                (processStatusRepository.getForegroundSdk()?.processInfo == ProcessImportance.FOREGROUND_SERVICE) ||
                processStatusRepository.getForegroundApp()?.processInfo?.isVisible ?: false
            ) true else false
        } else true
    }

    /**
     * On supported versions the dedicated call-state source is read first. Otherwise, or when it
     * has no value, the call state comes from this subscription's service state. Both being
     * absent yields Unknown.
     */
    private fun getCallStatus2(): CallState2 {
        return if (AndroidVersion.isSupportedVersion()) {
            callStatusFlow.getCurrentData()?.status
                ?: serviceStateProvider.getEvent(sdkSubscription)?.callState?.status
        } else {
            serviceStateProvider.getEvent(sdkSubscription)?.callState?.status
        } ?: CallState2.Unknown
    }

    /**
     * Shared by buildSnapshot and getNetworkType and resolved on first access, like the other
     * sources.
     */
    private val serviceStateSnapshotProvider by lazy { eventDetectorProvider.getSdkSimEvent() }

    /**
     * Because date comes first and has a default, the remaining arguments must be passed by name
     * whenever date is omitted, as buildSnapshot does.
     */
    class ConnectionSnapshot(
        private val date: WeplanDate = WeplanDateUtils.now(),
        override val location: Location?,
        override val cellEnvironment: CellNeighbourhood?,
        private val wifiScanResult: WifiScanResult?,
        override val connection: ConnectionType2,
        override val screenState: ActiveStatus,
        override val mobility: ActivityType2,
        override val callStatus: CallState2,
        private val dataConnectivityInfo: ConnectivityInfo,
        override val deviceSnapshot: DeviceSnapshot,
        private val serviceStateSnapshot: RadioCellInfo,
        private val simConnectionStatus: DeviceNetworkInfo,
        override val processStatusInfo: JsonState
    ): LocationCellSnapshot {
        override val dataConnectivity: ConnectivityInfo
            get() = dataConnectivityInfo
        override val serviceState: RadioCellInfo
            get() = serviceStateSnapshot
        /**
         * The scan result is hidden unless the connection is Wi-Fi. For example, a mobile
         * connection yields null even when a scan exists.
         */
        override val wifiData: WifiScanResult?
            get() = wifiScanResult.takeIf { connection.isWifi }

        override fun getDate(): WeplanDate = date

        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus
    }

    /**
     * Reads the coverage of the data radio technology from this subscription's service-state
     * event. Any missing step becomes COVERAGE_UNKNOWN, which resolves to Unknown unless the
     * connection is Wi-Fi.
     */
    fun getNetworkType(): CellGeneration {
        val connection = this.connectionFlow.getCurrentData() ?: ConnectionType2.UNKNOWN
        val coverage = this.serviceStateSnapshotProvider.getEvent(sdkSubscription)?.dataRadioTechnology?.networkType?.coverage ?: CoverageType.COVERAGE_UNKNOWN
        return resolveNetworkType(connection, coverage)
    }

    /**
     * Wi-Fi takes priority over any coverage: Wi-Fi with COVERAGE_4G gives MobileWifi. The when
     * has no else branch and covers every CoverageType case, so adding a coverage value forces a
     * change here.
     */
    internal fun resolveNetworkType(connection: ConnectionType2, coverage: CoverageType): CellGeneration {
        if (connection.isWifi) return CellGeneration.MobileWifi
        return when (coverage) {
            CoverageType.COVERAGE_2G -> CellGeneration.Mobile2G
            CoverageType.COVERAGE_3G -> CellGeneration.Mobile3G
            CoverageType.COVERAGE_4G -> CellGeneration.Mobile4G
            CoverageType.COVERAGE_5G -> CellGeneration.Mobile5G
            // States that are off, limited, missing a SIM or without a known generation all map to
            // Unknown.
            CoverageType.COVERAGE_UNKNOWN, CoverageType.COVERAGE_SIM_UNAVAILABLE,
            CoverageType.COVERAGE_OFF, CoverageType.COVERAGE_NULL, CoverageType.COVERAGE_LIMITED,
            CoverageType.COVERAGE_ON_UNKNOWN -> CellGeneration.Unknown
        }
    }

    companion object {
        /**
         * Eight event types are always registered, and exactly one call-state token is added to
         * them.
         */
        fun getSensorList(context: Context): List<EventTypeRegistry<*>> {
            val sensorList = mutableListOf(
                EventTypeRegistry.LocationToken,
                EventTypeRegistry.ActiveStatusToken,
                EventTypeRegistry.MobilityToken,
                EventTypeRegistry.ConnectivityInfoToken,
                EventTypeRegistry.DeviceSnapshotToken,
                EventTypeRegistry.ConnectionTypeToken,
                EventTypeRegistry.ServiceStateToken,
                EventTypeRegistry.ConnectionSnapshotToken
            ).apply {
                // CallStateToken needs both platform support and targetSdk 31 or higher, so
                // targetSdk 30 on a supported version gets CallStateEventToken. getCallStatus2
                // checks only the version, but it falls back to the service-state event when
                // callStatusFlow has no value.
                if (AndroidVersion.isSupportedVersion() && context.targetSdk >= 31) {
                    add(EventTypeRegistry.CallStateToken)
                } else {
                    add(EventTypeRegistry.CallStateEventToken)
                }
            }
            return sensorList
        }
    }
}
