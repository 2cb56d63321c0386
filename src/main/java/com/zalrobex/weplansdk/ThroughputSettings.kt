/*
 * Describes throughput test parameters and a validity check over them.
 */
package com.zalrobex.weplansdk

interface ThroughputSettings {
    val connectionSettings: SocketConfig
    val ckSize: Int
    val parallelStreams: Int
    val streamDelay: Long
    val samplingMillis: Long
    val graceTime: Double
    val timeAuto: Boolean
    val maxTimeSeconds: Int

    /**
     * A negative grace time fails, but the negated comparison lets a NaN grace time pass.
     */
    val isValid: Boolean
        get() = ckSize >= 1
                && parallelStreams >= 1
                && streamDelay >= 0
                && !(graceTime < 0.0)
                && maxTimeSeconds >= 1
}
