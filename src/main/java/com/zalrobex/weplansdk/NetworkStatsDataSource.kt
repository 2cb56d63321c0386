package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanInterval

/**
 * Per-uid traffic from NetworkStatsManager for an interval: summaries (one bucket per uid and
 * state over the whole interval) and details (time slices), for mobile and Wi-Fi.
 */
interface NetworkStatsDataSource {
    fun getMobileSummary(interval: WeplanInterval): List<StatsBucket>

    fun getWifiSummary(interval: WeplanInterval): List<StatsBucket>

    fun getMobileDetails(interval: WeplanInterval): List<StatsBucket>

    fun getWifiDetails(interval: WeplanInterval): List<StatsBucket>

    interface StatsBucket {
        val uid: Int
        val bytesIn: Long
        val bytesOut: Long
        val rxPackets: Long
        val txPackets: Long
        val startDate: WeplanDate
        val endDate: WeplanDate
        val importance: AppUsageData.DataUsage.UsageImportance
        val isMetered: Boolean?
        val isRoaming: Boolean?
    }
}
