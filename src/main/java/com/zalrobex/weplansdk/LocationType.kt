package com.zalrobex.weplansdk

enum class LocationType(val metadata: SnapshotType<*, *>) {
    LocationGroup(SnapshotType.LocationGroupWriter),
    ScanWifi(SnapshotType.ScanWifiWriter),
    AppCellTraffic(SnapshotType.AppCellTrafficWriter),
    AppStats(SnapshotType.AppStatsWriter),
    AppUsage(SnapshotType.AppUsageWriter),
    Battery(SnapshotType.BatteryWriter),
    CellData(SnapshotType.CellDataWriter),
    GlobalThrouhput(SnapshotType.TrafficWriter),
    Indoor(SnapshotType.IndoorWriter),
    LocationCell(SnapshotType.CellWriter),
    NetworkDevices(SnapshotType.NetworkDevicesWriter),
    PhoneCall(SnapshotType.CallWriter),
    Ping(SnapshotType.PingWriter),
    Video(SnapshotType.VideoWriter),
    WebAnalysis(SnapshotType.WebAnalysisWriter),
    SpeedTest(SnapshotType.SpeedTestWriter);

    companion object {
        /**
         * Matches by declaration position, so reordering or inserting entries changes which type a
         * stored ordinal maps to; an out-of-range ordinal returns null.
         */
        fun fromOrdinal(ordinal: Int) = values().firstOrNull { it.ordinal == ordinal }
    }
}
