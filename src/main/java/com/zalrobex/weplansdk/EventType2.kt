package com.zalrobex.weplansdk

/**
 * Most kpis appear once per serialization method, so the same kpi maps to one array-event entry
 * and one V2 batch entry.
 */
enum class EventType2(private val kpi: SnapshotType<*, *>, val serializationMethod: EventSerializationMethod) {

    AppCellTraffic(SnapshotType.Kpi, EventSerializationMethod.AsArrayEvents),
    GlobalThroughput(SnapshotType.Speedtest2, EventSerializationMethod.AsArrayEvents),
    AppUsage(SnapshotType.Apps, EventSerializationMethod.AsArrayEvents),
    Battery(SnapshotType.Battery, EventSerializationMethod.AsArrayEvents),
    Ping(SnapshotType.Ping, EventSerializationMethod.AsArrayEvents),
    CellData(SnapshotType.Device, EventSerializationMethod.AsArrayEvents),
    PhoneCall(SnapshotType.Call, EventSerializationMethod.AsArrayEvents),
    ScanWifi(SnapshotType.Scan, EventSerializationMethod.AsArrayEvents),
    LocationGroup(SnapshotType.Agent, EventSerializationMethod.AsArrayEvents),
    LocationCell(SnapshotType.PushLocation, EventSerializationMethod.AsArrayEvents),
    Indoor(SnapshotType.Wifi, EventSerializationMethod.AsArrayEvents),

    NetworkDevices(SnapshotType.ProcessStatus, EventSerializationMethod.AsArrayEvents),

    AppStats(SnapshotType.AppStats, EventSerializationMethod.AsArrayEvents),

    Video(SnapshotType.CallHelper, EventSerializationMethod.AsArrayEvents),

    // Batch Event
    AppCellTrafficV2(SnapshotType.Kpi, EventSerializationMethod.AsBatch),
    GlobalThroughputV2(SnapshotType.Speedtest2, EventSerializationMethod.AsBatch),
    AppUsageV2(SnapshotType.Apps, EventSerializationMethod.AsBatch),
    BatteryV2(SnapshotType.Battery, EventSerializationMethod.AsBatch),
    PingV2(SnapshotType.Ping, EventSerializationMethod.AsBatch),
    CellDataV2(SnapshotType.Device, EventSerializationMethod.AsBatch),
    PhoneCallV2(SnapshotType.Call, EventSerializationMethod.AsBatch),
    ScanWifiV2(SnapshotType.Scan, EventSerializationMethod.AsBatch),
    LocationGroupV2(SnapshotType.Agent, EventSerializationMethod.AsBatch),
    LocationCellV2(SnapshotType.PushLocation, EventSerializationMethod.AsBatch),
    IndoorV2(SnapshotType.Wifi, EventSerializationMethod.AsBatch),

    NetworkDevicesV2(SnapshotType.ProcessStatus, EventSerializationMethod.AsBatch),

    AppStatsV2(SnapshotType.AppStats, EventSerializationMethod.AsBatch),

    VideoV2(SnapshotType.CallHelper, EventSerializationMethod.AsBatch),

    /**
     * These two exist only as batch entries, so find with Settings or Usage and AsArrayEvents
     * falls back to Any.
     */
    WebV2(SnapshotType.Settings, EventSerializationMethod.AsBatch),
    SpeedTestV2(SnapshotType.Usage, EventSerializationMethod.AsBatch),

    SensorListWindow(SnapshotType.Generic(), EventSerializationMethod.AsArrayEvents),
    MobilityInterval(SnapshotType.Generic(), EventSerializationMethod.AsArrayEvents),
    Any(SnapshotType.Generic(), EventSerializationMethod.Unknown);

    companion object {
        /**
         * Both kpi and serialization method must match, and the first match in declaration order
         * wins; any other pair returns Any.
         */
        fun find(kpi: SnapshotType<*, *>, serializationMethod: EventSerializationMethod): EventType2
        = EventType2.values().firstOrNull { it.kpi == kpi && it.serializationMethod==serializationMethod} ?: EventType2.Any

    }


}
