package com.zalrobex.weplansdk

import android.content.Context

/**
 * The indoor/outdoor KPI: on every indoor action event it stores a snapshot of the network,
 * location and device state, together with the latest Wi-Fi scan, battery and ringer mode, in the
 * indoor repository.
 */
class IndoorSensorProvider(
    private val context: Context,
    indoorRepository: DetectorConfig = context.getSdkRepository().getDetectorConfig()
) : KpiController<CellDataSource2, ExtendedSnapshot>(context, indoorRepository) {

    private val indoorTypes: List<EventTypeRegistry<*>> = listOf(EventTypeRegistry.IndoorActionEventToken)

    override fun createDataSource(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource
    ): SnapshotListenerRegistry<ExtendedSnapshot> {
        return IndoorSnapshotProvider(
            sdkSubscription,
            telephonyRepository,
            context.getDetectorProvider(),
            context.getSdkRepository()
        )
    }

    override fun getKpiTypes(): List<EventTypeRegistry<*>> = indoorTypes

    /**
     * Takes one snapshot per indoor action event, while snapshots may be taken.
     */
    internal class IndoorSnapshotProvider(
        sdkSubscription: SimConnectionInfo,
        telephonyRepository: CellDataSource,
        private val eventDetectorProvider: SdkRepository,
        repositoryProvider: RepositoryProvider
    ) : BaseSnapshotProvider<ExtendedSnapshot>(sdkSubscription, repositoryProvider, eventDetectorProvider, telephonyRepository) {

        override fun onEvent(event: Any?) {
            if (!isAvailable) return
            notifyFromGetter { eventualData ->
                IndoorEventualData(
                    eventualData,
                    scanWifiList = eventDetectorProvider.getWifiScan().getCurrentData()?.getScanWifiList() ?: listOf(),
                    batteryInfo = eventDetectorProvider.getBatteryInfo().getCurrentData() ?: BatteryInfo.EmptyBatteryInfo,
                    ringerMode = eventDetectorProvider.getRingerMode().getCurrentData() ?: RingerMode.Unknown
                )
            }
        }
    }

    /**
     * The shared network, location and device state plus the indoor readings. No screen usage,
     * motion samples or neighbouring cells are taken here.
     */
    private class IndoorEventualData(
        eventualData: LocationCellSnapshot,
        override val scanWifiList: List<CellSignal4>,
        override val batteryInfo: BatteryInfo,
        override val ringerMode: RingerMode
    ) : ExtendedSnapshot, LocationCellSnapshot by eventualData {
        override val currentSensorStatus: List<LocationSnapshot> = listOf()
        override val screenUsageInfo: ScreenData = ScreenData.EmptyScreenData
        override val network: NetworkType2 = NetworkType2.NETWORK_TYPE_UNKNOWN
        override val neighbouringCells: List<CellRecord<CellInfo4, CellCoverage>> = listOf()
    }
}
