package com.zalrobex.weplansdk

/**
 * Where a speed test stream stood when it failed: elapsed time, bytes moved and progress.
 */
interface SpeedTestError {
    val elapsed: Long
    val bytes: Long
    val progress: Double
}
