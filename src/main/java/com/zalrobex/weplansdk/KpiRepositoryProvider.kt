package com.zalrobex.weplansdk

interface KpiRepositoryProvider: KpiProviderBase {
    val appStatsRepository: AppStatsKpiProvider
    val videoRepository: VideoCollector
    val appUsageRepository: AppUsageSyncRepository
    val scanWifiRepository: ScanWifiSensor
    val batteryRepository: BatteryDataSync
    val webAnalysisRepository: TelephonyDataSync
    val locationGroupRepository: LocationGroupSyncRepository
    val locationCellRepository: LocationCellSubscriptionSource
    val globalThroughputRepository: ThroughputSdkRepository
    val appCellTrafficRepository: AppCellTrafficManager
    val pingRepository: PingSdk
    val cellDataRepository: CellDataGenerator
    val phoneCallRepository: PhoneCallSnapshotProvider
    val speedTestRepository: SpeedTestCollector
    val indoorRepository: IndoorSensorProvider
    val networkDevicesRepository: NetworkDevicesDataSource

    /**
     * Every LocationType maps to exactly one repository property. The when has no else, so adding
     * a LocationType constant stops compilation until a branch is added. The result is
     * star-projected, so typed access needs a cast.
     */
    fun getKpiRepository(kpi: LocationType): KpiController<*, *> {
        return when(kpi) {
            LocationType.WebAnalysis -> webAnalysisRepository
            LocationType.PhoneCall -> phoneCallRepository
            LocationType.ScanWifi -> scanWifiRepository
            LocationType.LocationGroup -> locationGroupRepository
            LocationType.Video -> videoRepository
            LocationType.CellData -> cellDataRepository
            LocationType.LocationCell -> locationCellRepository
            LocationType.Ping -> pingRepository
            LocationType.GlobalThrouhput -> globalThroughputRepository
            LocationType.AppCellTraffic -> appCellTrafficRepository
            LocationType.AppStats -> appStatsRepository
            LocationType.SpeedTest -> speedTestRepository
            LocationType.Indoor -> indoorRepository
            LocationType.NetworkDevices -> networkDevicesRepository
            LocationType.Battery -> batteryRepository
            LocationType.AppUsage -> appUsageRepository
        }
    }
}
