/*
 * Declares coverage settings on top of SdkInfo, defaulting to no usage-stats permission and
 * deriving Wi-Fi consumption from cells.
 */
package com.zalrobex.weplansdk

interface CoverageSettings : SdkInfo {
    val granularity: Int
    val providerIpRange: String
    val ipRangeStart: String
    val ipRangeEnd: String
    val idIpRange: Int
    val mnc: Int
    val cellStream: CompositeDataList<AppDataUsageRecord>
    val cells: List<AppDataUsageRecord>
    fun hasUsageStatsPermission(): Boolean = false
    /**
     * An empty cells list yields false.
     */
    fun hasWifiConsumption(): Boolean = cells.any { it.hasWifiConsumption() }

}
