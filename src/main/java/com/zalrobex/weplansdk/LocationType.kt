/*
 * Ties each location kind to a SnapshotType value. fromOrdinal looks up by declaration position
 * and returns null for an out-of-range ordinal, so reordering the entries changes which kind a
 * stored ordinal maps to.
 */
package com.zalrobex.weplansdk

enum class LocationType(val metadata: SnapshotType<*, *>) {
    LocationGroup(SnapshotType.IoType),
    ScanWifi(SnapshotType.AgentType),
    AppCellTraffic(SnapshotType.SdkResultType),
    AppStats(SnapshotType.CellType),
    AppUsage(SnapshotType.DefaultType),
    Battery(SnapshotType.DefaultCellType),
    CellData(SnapshotType.DeviceType),
    GlobalThrouhput(SnapshotType.ThroughputType2),
    Indoor(SnapshotType.WifiType),
    LocationCell(SnapshotType.ChangeType),
    NetworkDevices(SnapshotType.ProcessType),
    PhoneCall(SnapshotType.ScreenType),
    Ping(SnapshotType.LocationType),
    Video(SnapshotType.UsageType),
    WebAnalysis(SnapshotType.SessionType),
    SpeedTest(SnapshotType.SettingsType);

    companion object {
        fun fromOrdinal(ordinal: Int) = values().firstOrNull { it.ordinal == ordinal }
    }
}
