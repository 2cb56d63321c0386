package com.zalrobex.weplansdk

/**
 * Settings of the location-group KPI: how far (m) a fix may lie from the group's first sample,
 * the worst accuracy (m) a fix may have, how many access points (and from which RSSI, dBm) a group
 * keeps, when (ms into a group) a Wi-Fi scan is asked for, and how old (ms) a scan may be to group
 * fixes by Wi-Fi.
 */
interface LocationGroupConfig {
    val groupDistanceLimit: Int
    val maxAccuracy: Int
    val wifiLimit: Int
    val minWifiRssi: Int
    val minTimeTriggerWifiScan: Long
    val maxTimeToGroupByWifiScan: Long

    /**
     * Used until settings are saved. The Wi-Fi limit and minimum RSSI match the Wi-Fi scan
     * defaults (10 results, -90 dBm).
     */
    object Default : LocationGroupConfig {
        override val groupDistanceLimit: Int = 100
        override val maxAccuracy: Int = 50
        override val wifiLimit: Int = 10
        override val minWifiRssi: Int = -90
        override val minTimeTriggerWifiScan: Long = 30_000L
        override val maxTimeToGroupByWifiScan: Long = 120_000L
    }
}
