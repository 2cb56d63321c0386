package com.zalrobex.weplansdk

/**
 * Usage counters plus the Wi-Fi transfer counters of the interval, when there are any.
 */
interface AppUsageStats : UsageMetrics {
    val wifiPerformanceStats: TransferStats?
}
