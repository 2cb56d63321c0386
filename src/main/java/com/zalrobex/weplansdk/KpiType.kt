/*
 * Maps each exported KPI to the snapshot type it carries, the batching mode used to serialize it
 * and the text label that names it. Most snapshot types appear twice, once with AsArrayEvents and
 * once, under a V2 name with a "_v2" label, with AsBatch. The companion lookup goes the other way,
 * from a snapshot type and mode back to the constant, and falls back to Any when no pair matches.
 */
package com.zalrobex.weplansdk

/**
 * The constructor properties are private, so callers read them only through getLabel, getKpi and
 * getSerializationMethod.
 */
enum class KpiType(private val kpi: SnapshotType<*, *>, private val serializationMethod: BatchMode, private val label: String) {
    AppCellTraffic(SnapshotType.SdkResultType, BatchMode.AsArrayEvents, "app_cell_traffic"),
    AppStats(SnapshotType.CellType, BatchMode.AsArrayEvents, "app_stats"),
    AppUsage(SnapshotType.DefaultType, BatchMode.AsArrayEvents, "app_usage"),
    Battery(SnapshotType.DefaultCellType, BatchMode.AsArrayEvents, "battery_usage"),
    CellData(SnapshotType.DeviceType, BatchMode.AsArrayEvents, "cell_data"),
    GlobalThrouhput(SnapshotType.ThroughputType2, BatchMode.AsArrayEvents, "global_throughput"),
    Indoor(SnapshotType.WifiType, BatchMode.AsArrayEvents, "indoor_outdoor"),
    Location(SnapshotType.AgentType, BatchMode.AsArrayEvents, "location"),
    LocationCell(SnapshotType.ChangeType, BatchMode.AsArrayEvents, "location_cell"),
    NetworkDevices(SnapshotType.ProcessType, BatchMode.AsArrayEvents, "network_devices"),
    Phone(SnapshotType.ScreenType, BatchMode.AsArrayEvents, "phone_call"),
    Ping(SnapshotType.LocationType, BatchMode.AsArrayEvents, "latency"),
    ScanWifi(SnapshotType.IoType, BatchMode.AsArrayEvents, "wifi_scan"),
    Video(SnapshotType.SessionType, BatchMode.AsArrayEvents, "video_performance"),

    /**
     * The V2 constants reuse the same snapshot types as the ones above, so only the batching mode
     * tells each pair apart in findByKpiAndMethod.
     */
    AppCellTrafficV2(SnapshotType.SdkResultType, BatchMode.AsBatch, "app_cell_traffic_v2"),
    AppStatsV2(SnapshotType.CellType, BatchMode.AsBatch, "app_stats_v2"),
    AppUsageV2(SnapshotType.DefaultType, BatchMode.AsBatch, "app_usage_v2"),
    BatteryV2(SnapshotType.DefaultCellType, BatchMode.AsBatch, "battery_usage_v2"),
    CellDataV2(SnapshotType.DeviceType, BatchMode.AsBatch, "cell_data_v2"),
    GlobalThrouhputV2(SnapshotType.ThroughputType2, BatchMode.AsBatch, "global_throughput_v2"),
    IndoorV2(SnapshotType.WifiType, BatchMode.AsBatch, "indoor_outdoor_v2"),
    LocationV2(SnapshotType.AgentType, BatchMode.AsBatch, "location_v2"),
    LocationCellV2(SnapshotType.ChangeType, BatchMode.AsBatch, "location_cell_v2"),
    NetworkDevicesV2(SnapshotType.ProcessType, BatchMode.AsBatch, "network_devices_v2"),
    PhoneV2(SnapshotType.ScreenType, BatchMode.AsBatch, "phone_call_v2"),
    PingV2(SnapshotType.LocationType, BatchMode.AsBatch, "latency_v2"),
    ScanWifiV2(SnapshotType.IoType, BatchMode.AsBatch, "wifi_scan_v2"),
    VideoV2(SnapshotType.SessionType, BatchMode.AsBatch, "video_performance_v2"),
    /**
     * WebV2 has no AsArrayEvents twin, so looking up SettingsType with AsArrayEvents returns Any
     * rather than a web constant.
     */
    WebV2(SnapshotType.SettingsType, BatchMode.AsBatch, "web_performance_v2"),
    /**
     * Any is the fallback result of findByKpiAndMethod and the only constant with
     * BatchMode.Unknown.
     */
    Any(SnapshotType.GenericType<Any?, SdkInfo>(), BatchMode.Unknown, "any");

    companion object {
        /**
         * Scans the constants in declaration order and returns the first one whose snapshot type
         * and batching mode both compare equal, for example SessionType with AsBatch gives
         * VideoV2, and any pair that is not listed gives Any.
         */
        fun findByKpiAndMethod(kpi: SnapshotType<*, *>, serializationMethod: BatchMode): KpiType
                = KpiType.values().firstOrNull {
                    it.kpi == kpi && it.serializationMethod == serializationMethod
                } ?: Any
    }

    fun getLabel() = label
    fun getKpi() = kpi
    fun getSerializationMethod() = serializationMethod
}
