/*
 * Lists the event streams, each pairing a SnapshotType with a BatchMode. Plain names use
 * AsArrayEvents and V2 names use AsBatch with the same snapshot type, so most snapshot types map
 * to two streams. WebV2 and SpeedTestV2 have only a batch form. find looks a stream up by both
 * values.
 */
package com.zalrobex.weplansdk

enum class EventType2(private val kpi: SnapshotType<*, *>, override val serializationMethod: BatchMode) : FirehoseStream {

    AppCellTraffic(SnapshotType.Kpi, BatchMode.AsArrayEvents),
    GlobalThroughput(SnapshotType.Speedtest2, BatchMode.AsArrayEvents),
    AppUsage(SnapshotType.Apps, BatchMode.AsArrayEvents),
    Battery(SnapshotType.Battery, BatchMode.AsArrayEvents),
    Ping(SnapshotType.Ping, BatchMode.AsArrayEvents),
    CellData(SnapshotType.Device, BatchMode.AsArrayEvents),
    PhoneCall(SnapshotType.Call, BatchMode.AsArrayEvents),
    ScanWifi(SnapshotType.Scan, BatchMode.AsArrayEvents),
    LocationGroup(SnapshotType.Agent, BatchMode.AsArrayEvents),
    LocationCell(SnapshotType.PushLocation, BatchMode.AsArrayEvents),
    Indoor(SnapshotType.Wifi, BatchMode.AsArrayEvents),

    NetworkDevices(SnapshotType.ProcessStatus, BatchMode.AsArrayEvents),

    AppStats(SnapshotType.AppStats, BatchMode.AsArrayEvents),

    Video(SnapshotType.CallHelper, BatchMode.AsArrayEvents),

    // Batch Event
    AppCellTrafficV2(SnapshotType.Kpi, BatchMode.AsBatch),
    GlobalThroughputV2(SnapshotType.Speedtest2, BatchMode.AsBatch),
    AppUsageV2(SnapshotType.Apps, BatchMode.AsBatch),
    BatteryV2(SnapshotType.Battery, BatchMode.AsBatch),
    PingV2(SnapshotType.Ping, BatchMode.AsBatch),
    CellDataV2(SnapshotType.Device, BatchMode.AsBatch),
    PhoneCallV2(SnapshotType.Call, BatchMode.AsBatch),
    ScanWifiV2(SnapshotType.Scan, BatchMode.AsBatch),
    LocationGroupV2(SnapshotType.Agent, BatchMode.AsBatch),
    LocationCellV2(SnapshotType.PushLocation, BatchMode.AsBatch),
    IndoorV2(SnapshotType.Wifi, BatchMode.AsBatch),

    NetworkDevicesV2(SnapshotType.ProcessStatus, BatchMode.AsBatch),

    AppStatsV2(SnapshotType.AppStats, BatchMode.AsBatch),

    VideoV2(SnapshotType.CallHelper, BatchMode.AsBatch),

    WebV2(SnapshotType.Settings, BatchMode.AsBatch),
    SpeedTestV2(SnapshotType.Usage, BatchMode.AsBatch),

    SensorListWindow(SnapshotType.Generic(), BatchMode.AsArrayEvents),
    MobilityInterval(SnapshotType.Generic(), BatchMode.AsArrayEvents),
    /**
     * The fallback that find returns when nothing matches.
     */
    Any(SnapshotType.Generic(), BatchMode.Unknown);

    companion object {
        /**
         * Scans the constants in declaration order and returns the first one matching both kpi and
         * serializationMethod. For example, (Kpi, AsBatch) gives AppCellTrafficV2, while (Kpi,
         * Unknown) matches nothing and gives Any.
         */
        fun find(kpi: SnapshotType<*, *>, serializationMethod: BatchMode): EventType2
        = EventType2.values().firstOrNull { it.kpi == kpi && it.serializationMethod==serializationMethod} ?: EventType2.Any

    }


}
