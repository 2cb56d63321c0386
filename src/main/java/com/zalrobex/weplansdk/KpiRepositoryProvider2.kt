/*
 * Exposes each repository and source the KPI layer needs through one getter per dependency, and
 * maps a snapshot type to the repository that serves it. getSnapshotRepository hands the choice to
 * KpiRepositoryProviderDefaults, which picks a getter with a when over SnapshotType and casts the
 * result to DatableSnapshot with the caller's type arguments.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.SyncableEventRepository.DefaultEventRepository

internal interface KpiRepositoryProvider2 {
    fun getAppUsageSyncable(): AppUsageSyncable
    fun getEventSdkSource(): EventSdkSource
    fun getWebRepository(): SyncEventSource
    fun getEventDataSource(): EventDataSource
    fun getSettingsSource(): SettingsSource
    fun getCellDataSyncSource(): SyncEventSource2
    fun getDefaultConfig(): DefaultConfigSource
    fun getEventDetectorConfig(): EventDetectorConfig
    fun getAppUsageSource(): AppUsageRepository
    fun getLocationGroupRepository(): LocationGroupRepository
    fun getCellSdkRepository(): CellSdkRepository
    fun getKpiListener(): KpiListener
    fun getDataSettingsProvider(): DataSettingsProvider
    fun getVideoRepository(): EventKpiSource
    fun getWebKpiSource(): WebKpiSource
    fun getSdkConfigSource(): SdkConfigSource
    fun getSpeedTestRepository(): KpiDataProvider
    fun getDetectorConfig(): DetectorConfig
    fun getKpiSettingsHolder(): SettingsHolder2


    /**
     * Implementers get this mapping unless they override it; the object returned is whatever the
     * matching getter returns, so whether it is shared or new depends on the implementer.
     */
    fun <SNAPSHOT, DATA: SdkInfo> getSnapshotRepository(kpiMetadata: SnapshotType<SNAPSHOT, DATA>): DatableSnapshot<SNAPSHOT, DATA> =
        KpiRepositoryProviderDefaults.getSnapshotRepository(this, kpiMetadata)


    object KpiRepositoryProviderDefaults {
        // The mapping is fixed here: SnapshotType.CellType resolves to getAppUsageSource() and
        // DeviceType to getCellDataSyncSource(). The generic arguments of the final cast are
        // erased at runtime, so only the DatableSnapshot type itself is checked. A repository
        // whose data does not match kpiMetadata surfaces only where the caller reads it.
        fun <SNAPSHOT, DATA : SdkInfo> getSnapshotRepository(
            kpiRepositoryProvider2: KpiRepositoryProvider2,
            kpiMetadata: SnapshotType<SNAPSHOT, DATA>
        ): DatableSnapshot<SNAPSHOT, DATA> {
            // GenericType is the only branch matched by class. It builds a new
            // DefaultEventRepository on every call instead of asking the provider.
            return when (kpiMetadata) {
                SnapshotType.CellType -> kpiRepositoryProvider2.getAppUsageSource()
                SnapshotType.ScreenType -> kpiRepositoryProvider2.getSdkConfigSource()
                SnapshotType.AgentType -> kpiRepositoryProvider2.getSettingsSource()
                SnapshotType.DefaultType -> kpiRepositoryProvider2.getAppUsageSyncable()
                SnapshotType.ProcessType -> kpiRepositoryProvider2.getWebKpiSource()
                SnapshotType.LocationType -> kpiRepositoryProvider2.getDataSettingsProvider()
                SnapshotType.IoType -> kpiRepositoryProvider2.getEventSdkSource()
                SnapshotType.SessionType -> kpiRepositoryProvider2.getVideoRepository()
                SnapshotType.SettingsType -> kpiRepositoryProvider2.getWebRepository()
                SnapshotType.SdkResultType -> kpiRepositoryProvider2.getEventDataSource()
                SnapshotType.DeviceType -> kpiRepositoryProvider2.getCellDataSyncSource()
                SnapshotType.ChangeType -> kpiRepositoryProvider2.getDefaultConfig()
                SnapshotType.UsageType -> kpiRepositoryProvider2.getSpeedTestRepository()
                SnapshotType.ThroughputType2 -> kpiRepositoryProvider2.getEventDetectorConfig()
                SnapshotType.WifiType -> kpiRepositoryProvider2.getDetectorConfig()
                SnapshotType.DefaultCellType -> kpiRepositoryProvider2.getCellSdkRepository()
                is SnapshotType.GenericType -> DefaultEventRepository<SdkInfo, DatableInfo>()
            } as DatableSnapshot<SNAPSHOT, DATA>
        }

    }


}
