/*
 * Holds one sync policy per KPI kind, maps a LocationType to its policy, and converts itself to
 * and from JSON. Both conversions go through one serializer owned by the companion, which is
 * created lazily on first use.
 */
package com.zalrobex.weplansdk

interface KpiSettingsProvider {
    companion object KpiSettingsLocator {

        private val serializer: Serializer<KpiSettingsProvider> by lazy { SerializerFactory.createAdapter(KpiSettingsProvider::class.java) }

        /**
         * A null string returns null without creating the serializer. Otherwise the result is
         * whatever the adapter makes of the text.
         */
        fun fromJsonString(s: String?): KpiSettingsProvider? = s?.run { serializer.fromJson(s) }
    }

    val pingKpiSetting: SyncPolicyProvider
    val videoKpiSetting: SyncPolicyProvider
    val speedTestKpiSetting: SyncPolicyProvider
    val webKpiSetting: SyncPolicyProvider
    val phoneCallKpiSetting: SyncPolicyProvider
    val scanWifiKpiSetting: SyncPolicyProvider
    val locationCellKpiSetting: SyncPolicyProvider
    val locationGroupKpiSetting: SyncPolicyProvider
    val cellDataKpiSetting: SyncPolicyProvider
    val indoorKpiSetting: SyncPolicyProvider
    val appUsageKpiSetting: SyncPolicyProvider
    val appStatsKpiSetting: SyncPolicyProvider
    val appCellTrafficKpiSetting: SyncPolicyProvider
    val batteryKpiSetting: SyncPolicyProvider
    val globalThrouhputKpiSetting: SyncPolicyProvider
    val networkDevicesKpiSetting: SyncPolicyProvider
    val marketShareKpiSettings: SyncPolicyProvider

    /**
     * The when covers every LocationType with no else branch, so adding a LocationType constant
     * requires a new branch here. marketShareKpiSettings is never returned by this lookup.
     */
    fun getSetting(kpi: LocationType): SyncPolicyProvider? {
        return when (kpi) {
            LocationType.Video -> videoKpiSetting
            LocationType.Ping -> pingKpiSetting
            LocationType.SpeedTest -> speedTestKpiSetting
            LocationType.WebAnalysis -> webKpiSetting
            LocationType.PhoneCall -> phoneCallKpiSetting
            LocationType.ScanWifi -> scanWifiKpiSetting
            LocationType.LocationCell -> locationCellKpiSetting
            LocationType.LocationGroup -> locationGroupKpiSetting
            LocationType.CellData -> cellDataKpiSetting
            LocationType.Indoor -> indoorKpiSetting
            LocationType.AppUsage -> appUsageKpiSetting
            LocationType.AppStats -> appStatsKpiSetting
            LocationType.Battery -> batteryKpiSetting
            LocationType.AppCellTraffic -> appCellTrafficKpiSetting
            LocationType.GlobalThrouhput -> globalThrouhputKpiSetting
            LocationType.NetworkDevices -> networkDevicesKpiSetting
        }
    }

    fun toJsonString(): String {
        return serializer.toJson(this)
    }
}
