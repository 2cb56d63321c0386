/*
 * Turns Wi-Fi scan events into NetworkSnapshot objects and hands each to the registered listeners,
 * at most once per configured ban window. update is the entry point: it drops any event that is
 * not a ScanWifiEvent, or that arrives while the subscription is inactive or the window since the
 * last snapshot is still open. A non-empty scan list is combined with the current Wi-Fi scan
 * result, location, mobility and connection snapshot, and the snapshot's date becomes lastScanDate
 * before listeners are told. The location, mobility and connection sources are fetched from the
 * SdkRepository lazily, on the first snapshot.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.SnapshotListenerRegistry.SnapshotListener

class WifiScanSnapshotProvider(
        private val sdkSubscription: SimConnectionInfo,
        eventDetectorProvider: SdkRepository,
        private val wifiDataRepository: CellEnvironmentProvider,
        private val scanWifiKpiSettingsRepository: ConfigManager
): SnapshotListenerRegistry<NetworkSnapshot> {

    /**
     * Starts at the epoch so the first scan passes the ban check. It moves only when a snapshot is
     * built, so empty scans do not reopen the window.
     */
    private var lastScanDate = WeplanDate(0L)
    private val cellDataSourceLazy: Lazy<SdkEventDetector<WeplanLocationWrapper>> = lazy { eventDetectorProvider.getLocation() }
    private val mobilityDataSourceLazy: Lazy<SdkEventDetector<ActivityType2>> = lazy { eventDetectorProvider.getMobility() }
    private val wifiDataProviderLazy: Lazy<EventSource2<ConnectionSnapshot>> = lazy { eventDetectorProvider.getConnectionSnapshot() }
    private val listeners = mutableListOf<SnapshotListener<NetworkSnapshot>>()

    private val mobilityDataSource: SdkEventDetector<ActivityType2> get() = mobilityDataSourceLazy.value
    private val wifiDataProvider: EventGetter<ConnectionSnapshot> get() = wifiDataProviderLazy.value
    private val cellDataSource: StatusHolder<WeplanLocationWrapper> get() = cellDataSourceLazy.value


    init {
        lazy { eventDetectorProvider.getWifiScan() }
    }

    class WifiScanSnapshot(
            private val date: WeplanDate,
            private val wifiData: WifiScanResult?,
            private val scanWifiList: List<CellSignal4>,
            private val location: Location?,
            private val mobilityStatus: ActivityType2,
            private val simConnectionStatus: DeviceNetworkInfo
    ) : NetworkSnapshot {

        override fun getDate(): WeplanDate = date

        /**
         * The unknown result stands in when no Wi-Fi connection was read with the scan.
         */
        override fun getWifiData(): WifiScanResult = wifiData ?: WifiScanResult.UnknownWifiScanResult

        override fun getScanWifiList(): List<CellSignal4> = scanWifiList

        /**
         * Every access point the scan returned, before any settings filter.
         */
        override fun getTotalWifiCount(): Int = scanWifiList.size

        override fun getLocation(): Location? = location

        override fun getMobilityStatus(): ActivityType2 = mobilityStatus

        override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatus

        fun toLogString(): String = NetworkSnapshot.SnapshotDefaults.toJson(this)

        override fun isGeoReferenced(): Boolean = NetworkSnapshot.SnapshotDefaults.isLocationValid(this)

    }

    /**
     * Settings are read on each call, so a changed ban time applies to the next event. Example:
     * with a 60000 ms ban and the last snapshot at 10:00:00, events before 10:01:00 are dropped.
     */
    private fun isReadyToScan(): Boolean =
            sdkSubscription.isActive2() && lastScanDate.plusMillis(scanWifiKpiSettingsRepository.getSettings().banTimeInMillis.toInt()).isBeforeNow()

    /**
     * An empty list yields null, so nothing is notified. Missing mobility or connection data fall
     * back to UNKNOWN and UnknownNetworkInfo.
     */
    private fun buildSnapshot(cellList: List<CellSignal4>): NetworkSnapshot? {
        return if (cellList.isNotEmpty()) {
            WifiScanSnapshot(
                    date = WeplanDateUtils.now(),
                    wifiData = wifiDataRepository.getScanResult(),
                    scanWifiList = cellList,
                    location = cellDataSource.getData()?.location,
                    mobilityStatus = mobilityDataSource.getData() ?: ActivityType2.UNKNOWN,
                    simConnectionStatus = wifiDataProvider.getEvent(sdkSubscription) ?: DeviceNetworkInfo.UnknownNetworkInfo
            ).apply {
                Logger.Log.tag("ScanWifiSnapshot").info(toLogString())
            }
        } else {
            null
        }
    }

    private fun processScan(scanWifiEvent: ScanWifiEvent) =
        buildSnapshot(scanWifiEvent.scanWifiList)?.run {
            lastScanDate = getDate()
            notifyListeners(this)
        }

    override fun addListener(snapshotListener: SnapshotListener<NetworkSnapshot>) {
        // Skips a listener already present by equals, so each one is notified once per snapshot,
        // in order of registration.
        if (!listeners.contains(snapshotListener)) {
            listeners.add(snapshotListener)
        }
    }

    private fun notifyListeners(snapshot: NetworkSnapshot) {
        listeners.forEach { listener ->
            listener.onSnapshot(snapshot, sdkSubscription)
        }
    }

    override fun update(event: Any?) {
        if (isReadyToScan() && event is ScanWifiEvent) {
            processScan(event)
        }
    }
}
