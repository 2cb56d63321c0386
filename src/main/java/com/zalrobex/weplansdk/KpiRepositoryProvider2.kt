package com.zalrobex.weplansdk

interface KpiRepositoryProvider2 {
    val appUsageRepository: AppUsageSyncable
    val networkRepository: EventSdkSource
    val webRepository: SyncEventSource
    val wifiRepository: EventDataSource
    val simRepository: SettingsSource
    val webRepositoryAlias: SyncEventSource2
    val locationRepository: DefaultConfigSource
    val coverageRepository: EventDetectorConfig
    val scanWifiRepository: AppUsageRepository
    val sessionRepository: LocationGroupRepository
    val screenRepository: CellSdkRepository
    val callRepository: KpiListener
    val phoneStateRepository: DataSettingsProvider
    val videoRepository: EventKpiSource
    val networkDevicesRepository: WebKpiSource
    val deviceRepository: SdkConfigSource
    val speedTestRepository: KpiDataProvider
    val cellEnvironmentRepository: DetectorConfig
    val cellRepository: SettingsHolder2


    /**
     * Picks the repository that stores snapshots of the given SnapshotType.
     */
    fun <SNAPSHOT, DATA: SdkInfo> getSnapshotRepository(kpiMetadata: SnapshotType<SNAPSHOT, DATA>): DatableSnapshot<SNAPSHOT, DATA> =
        KpiRepositoryProviderDefaults.getSnapshotRepository(this, kpiMetadata)


    object KpiRepositoryProviderDefaults {
        fun <SNAPSHOT, DATA : SdkInfo> getSnapshotRepository(
            kpiRepositoryProvider2: KpiRepositoryProvider2,
            kpiMetadata: SnapshotType<SNAPSHOT, DATA>
        ): DatableSnapshot<SNAPSHOT, DATA> {
            // Each branch pairs a type with the property of the same line, and the pairings do not
            // follow the property names. The cast at the end is unchecked because of erasure. A
            // property whose element types don't match its branch fails only later, where the
            // result is used. GenericType gets a new DefaultEventRepository on every call, not a
            // shared one.
            return when (kpiMetadata) {
                SnapshotType.CellType -> kpiRepositoryProvider2.scanWifiRepository
                SnapshotType.ScreenType -> kpiRepositoryProvider2.deviceRepository
                SnapshotType.AgentType -> kpiRepositoryProvider2.simRepository
                SnapshotType.DefaultType -> kpiRepositoryProvider2.appUsageRepository
                SnapshotType.ProcessType -> kpiRepositoryProvider2.networkDevicesRepository
                SnapshotType.LocationType -> kpiRepositoryProvider2.phoneStateRepository
                SnapshotType.IoType -> kpiRepositoryProvider2.networkRepository
                SnapshotType.SessionType -> kpiRepositoryProvider2.videoRepository
                SnapshotType.SettingsType -> kpiRepositoryProvider2.webRepository
                SnapshotType.SdkResultType -> kpiRepositoryProvider2.wifiRepository
                SnapshotType.DeviceType -> kpiRepositoryProvider2.webRepositoryAlias
                SnapshotType.ChangeType -> kpiRepositoryProvider2.locationRepository
                SnapshotType.UsageType -> kpiRepositoryProvider2.speedTestRepository
                SnapshotType.ThroughputType2 -> kpiRepositoryProvider2.coverageRepository
                SnapshotType.WifiType -> kpiRepositoryProvider2.cellEnvironmentRepository
                SnapshotType.DefaultCellType -> kpiRepositoryProvider2.screenRepository
                is SnapshotType.GenericType -> DefaultEventRepository()
            } as DatableSnapshot<SNAPSHOT, DATA>
        }

    }


}
