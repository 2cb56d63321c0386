package com.zalrobex.weplansdk

enum class LocationType(val metadata: EventWriter<*, *>) {
    LocationGroup(EventWriter.LocationGroupWriter),
    ScanWifi(EventWriter.ScanWifiWriter),
    AppCellTraffic(EventWriter.AppCellTrafficWriter),
    AppStats(EventWriter.AppStatsWriter),
    AppUsage(EventWriter.AppUsageWriter),
    Battery(EventWriter.BatteryWriter),
    CellData(EventWriter.CellDataWriter),
    GlobalThrouhput(EventWriter.TrafficWriter),
    Indoor(EventWriter.IndoorWriter),
    LocationCell(EventWriter.CellWriter),
    NetworkDevices(EventWriter.NetworkDevicesWriter),
    PhoneCall(EventWriter.CallWriter),
    Ping(EventWriter.PingWriter),
    Video(EventWriter.VideoWriter),
    WebAnalysis(EventWriter.WebAnalysisWriter),
    SpeedTest(EventWriter.SpeedTestWriter);

    companion object {
        /**
         * Matches by declaration position, so reordering or inserting entries changes which type a
         * stored ordinal maps to; an out-of-range ordinal returns null.
         */
        fun fromOrdinal(ordinal: Int) = values().firstOrNull { it.ordinal == ordinal }
    }
}
