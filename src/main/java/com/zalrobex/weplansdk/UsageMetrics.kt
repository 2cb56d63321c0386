package com.zalrobex.weplansdk

/**
 * Usage counters of one interval: active and idle durations, app host activity and traffic bytes.
 */
interface UsageMetrics {
    val durationInMillis: Long
    val idleStateLightDurationMillis: Long
    val idleStateDeepDurationMillis: Long
    val appHostLaunches: Int
    val appHostForegroundDurationInMillis: Long
    val bytesIn: Long
    val bytesOut: Long
}
