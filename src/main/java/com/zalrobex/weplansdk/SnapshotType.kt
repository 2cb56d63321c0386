/*
 * Names each kind of stored snapshot, and its generic parameters pair a snapshot type with the
 * data type it carries. Every fixed kind is a singleton object whose name is its own class's
 * simple name, so renaming an object changes the name it reports. The companion adds stream
 * aliases that resolve to these same objects, and Generic builds a new instance on each call.
 */
package com.zalrobex.weplansdk

sealed class SnapshotType<SNAPSHOT, DATA: SdkInfo> {

    /**
     * Read from the runtime class on every access. DefaultCellType reports "DefaultCellType", and
     * every GenericType reports "GenericType" whatever its type arguments are.
     */
    val typeName: String
        get() = javaClass.simpleName

    fun getName(): String = typeName

    /**
     * A class, not an object, so each instance is distinct and equals only itself. Its type
     * arguments are erased at run time.
     */
    class GenericType<SNAPSHOT, DATA : SdkInfo>: SnapshotType<SNAPSHOT, DATA>()

    object SdkResultType: SnapshotType<CellSnapshotWithAppUsage, CellData>()

    object CellType: SnapshotType<DatableInfo, AppUsageData>()

    object DefaultType: SnapshotType<CellAppConsumption, CoverageSettings>()

    object DefaultCellType: SnapshotType<BatteryStats, GranularitySettings>()

    object DeviceType: SnapshotType<NetworkSignalStats, GranularitySnapshot>()

    object ThroughputType2: SnapshotType<TrafficStats3, CellDataCoverage>()

    object WifiType: SnapshotType<ExtendedSnapshot, CellDataSource2>()

    object AgentType: SnapshotType<ScanSnapshot, IdentifiableSnapshot>()

    object ChangeType: SnapshotType<CellInfoSnapshot, SecondaryCellsProvider>()

    object ProcessType: SnapshotType<WifiConnectionSnapshot, DeviceStateEvent>()

    object ScreenType: SnapshotType<CallSessionInfo, EventSnapshot>()

    object LocationType: SnapshotType<PingSnapshot, SubscriptionCoverageSource>()

    object IoType: SnapshotType<NetworkSnapshot, Identifiable>()

    object UsageType: SnapshotType<VideoStatsSource, Described>()

    object SessionType: SnapshotType<WebAnalysisProvider, StatsSource>()

    object SettingsType: SnapshotType<TestResultSnapshot, SdkItem>()

    /**
     * The stream names EventType2 lists its kpis under, each the type KpiType pairs with the same
     * kpi label. Getters, not stored fields: the objects extend this class, so reading them while
     * the companion initializes would see them unset.
     */
    companion object {
        /**
         * An alias reports the name of its target, not its own: Battery.typeName is
         * "DefaultCellType", and Kpi.typeName is "SdkResultType".
         */
        val Kpi: SnapshotType<*, *> get() = SdkResultType
        val Speedtest2: SnapshotType<*, *> get() = ThroughputType2
        val Apps: SnapshotType<*, *> get() = DefaultType
        val Battery: SnapshotType<*, *> get() = DefaultCellType
        val Ping: SnapshotType<*, *> get() = LocationType
        val Device: SnapshotType<*, *> get() = DeviceType
        val Call: SnapshotType<*, *> get() = ScreenType
        val Scan: SnapshotType<*, *> get() = IoType
        val Agent: SnapshotType<*, *> get() = AgentType
        val PushLocation: SnapshotType<*, *> get() = ChangeType
        val Wifi: SnapshotType<*, *> get() = WifiType
        val ProcessStatus: SnapshotType<*, *> get() = ProcessType
        val AppStats: SnapshotType<*, *> get() = CellType
        val CallHelper: SnapshotType<*, *> get() = SessionType
        val Settings: SnapshotType<*, *> get() = SettingsType
        val Usage: SnapshotType<*, *> get() = UsageType

        /** A new GenericType on each call, so it equals no other stream's kpi. */
        fun Generic(): SnapshotType<*, *> = GenericType<Any?, SdkInfo>()
    }
}
