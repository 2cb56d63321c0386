/*
 * Holds usage totals for the span from dateStart to dateEnd: traffic bytes, durations, host
 * launches, idle durations and optional Wi-Fi transfer stats.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

class AppUsageSummary(
    val dateStart: WeplanDate,
    val dateEnd: WeplanDate,
    override val bytesIn: Long,
    override val bytesOut: Long,
    override val durationInMillis: Long,
    override val appHostForegroundDurationInMillis: Long,
    override val appHostLaunches: Int,
    override val idleStateLightDurationMillis: Long,
    override val idleStateDeepDurationMillis: Long,
    override val wifiPerformanceStats: TransferStats?
) : AppUsageStats
