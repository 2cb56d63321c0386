package com.zalrobex.weplansdk

internal interface KpiRepositoryProvider: KpiProviderBase {
    val appStatsRepository: AppStatsKpiProvider
        get() = getAppStatsKpiProvider()
    val videoRepository: VideoCollector
        get() = getVideoCollector()
    val appUsageRepository: AppUsageSyncRepository
        get() = getAppUsageSyncRepository()
    val scanWifiRepository: ScanWifiSensor
        get() = getScanWifiSensor()
    val batteryRepository: BatteryDataSync
        get() = getBatteryDataSync()
    val webAnalysisRepository: TelephonyDataSync
        get() = getTelephonyDataSync()
    val locationGroupRepository: LocationGroupSyncRepository
        get() = getLocationGroupSyncRepository()
    val locationCellRepository: LocationCellSubscriptionSource
        get() = getLocationCellSubscriptionSource()
    val globalThroughputRepository: ThroughputSdkRepository
        get() = getThroughputSdkRepository()
    val appCellTrafficRepository: AppCellTrafficManager
        get() = getAppCellTrafficManager()
    val pingRepository: PingSdk
        get() = getPingSdk()
    val cellDataRepository: CellDataGenerator
        get() = getCellDataGenerator()
    val phoneCallRepository: PhoneCallSnapshotProvider
        get() = getPhoneCallSnapshotProvider()
    val speedTestRepository: SpeedTestCollector
        get() = getSpeedTestCollector()
    val indoorRepository: IndoorSensorProvider
        get() = getIndoorSensorProvider()
    val networkDevicesRepository: NetworkDevicesDataSource
        get() = getNetworkDevicesDataSource()

    fun getAppStatsKpiProvider(): AppStatsKpiProvider
    fun getVideoCollector(): VideoCollector
    fun getAppUsageSyncRepository(): AppUsageSyncRepository
    fun getScanWifiSensor(): ScanWifiSensor
    fun getBatteryDataSync(): BatteryDataSync
    fun getTelephonyDataSync(): TelephonyDataSync
    fun getLocationGroupSyncRepository(): LocationGroupSyncRepository
    fun getLocationCellSubscriptionSource(): LocationCellSubscriptionSource
    fun getThroughputSdkRepository(): ThroughputSdkRepository
    fun getAppCellTrafficManager(): AppCellTrafficManager
    fun getPingSdk(): PingSdk
    fun getCellDataGenerator(): CellDataGenerator
    fun getPhoneCallSnapshotProvider(): PhoneCallSnapshotProvider
    fun getSpeedTestCollector(): SpeedTestCollector
    fun getIndoorSensorProvider(): IndoorSensorProvider
    fun getNetworkDevicesDataSource(): NetworkDevicesDataSource
    /** The market share KPI, kept on the device: it has no LocationType and no server setting. */
    fun getSensorDetector(): SensorDetector

    /**
     * What KpiSyncCoordinator syncs by role: the SIM coverage check (cell, under the cell policy:
     * a SIM sees better coverage than stored), the Wi-Fi provider lookup (network, on each Wi-Fi
     * or network change), app cell traffic (data), location group (location: Wi-Fi scans and
     * locations, synced under the Wi-Fi or the location policy, and fed the sync alarm's events),
     * phone calls and the Wi-Fi scan (screen, under the scan policy).
     */
    fun getCellKpi(): SyncableKpi = getSimCoverageChecker()
    fun getNetworkKpi(): SyncableKpi = getWifiProviderSynchronizer()
    fun getDataKpi(): SyncableKpi = appCellTrafficRepository
    fun getLocationKpi(): KpiController<*, *> = locationGroupRepository
    fun getCallKpi(): SyncableKpi = phoneCallRepository
    fun getScreenKpi(): SyncableKpi = scanWifiRepository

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
