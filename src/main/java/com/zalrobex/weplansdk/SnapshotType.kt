package com.zalrobex.weplansdk

sealed class SnapshotType<SNAPSHOT, DATA: SdkInfo> {

    /**
     * Taken from the runtime class name, so renaming a subclass changes it, and all GenericType
     * instances report the same name.
     */
    val typeName: String
        get() = javaClass.simpleName

    /**
     * The only non-singleton type, so equality between its instances is by reference.
     */
    class GenericType<SNAPSHOT, DATA : SdkInfo>: SnapshotType<SNAPSHOT, DATA>()

    object SdkResultType: SnapshotType<CellSnapshotWithAppUsage, CellAppUsageData>()

    object CellType: SnapshotType<DatableInfo, AppUsageData>()

    object DefaultType: SnapshotType<CellAppConsumption, CoverageSettings>()

    object DefaultCellType: SnapshotType<BatteryStats, GranularitySettings>()

    object DeviceType: SnapshotType<NetworkSignalStats, GranularitySnapshot>()

    object ThroughputType2: SnapshotType<TrafficStats, CellDataCoverage>()

    object WifiType: SnapshotType<ExtendedSnapshot, CellDataSource>()

    object AgentType: SnapshotType<ScanSnapshot, IdentifiableSnapshot>()

    object ChangeType: SnapshotType<CellInfoSnapshot, SecondaryCellsProvider>()

    object ProcessType: SnapshotType<WifiConnectionSnapshot, DeviceStateEvent>()

    object ScreenType: SnapshotType<CallSessionInfo, EventSnapshot>()

    object LocationType: SnapshotType<PingSnapshot, SubscriptionCoverageSource>()

    object IoType: SnapshotType<NetworkSnapshot, Identifiable>()

    object UsageType: SnapshotType<VideoStatsSource, Described>()

    object SessionType: SnapshotType<WebAnalysisProvider, StatsSource>()

    object SettingsType: SnapshotType<TestResultSnapshot, SdkItem>()
}
