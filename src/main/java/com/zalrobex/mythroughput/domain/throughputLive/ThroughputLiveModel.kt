package com.zalrobex.mythroughput.domain.throughputLive

/**
 * Mutable local fields back the read-only ThroughputLive properties.
 */
data class ThroughputLiveModel(
    var localTimestamp: Long,
    var localBytesIn: Long,
    var localBytesOut: Long
) : ThroughputLive {
    override val bytesIn: Long
        get() = localBytesIn
    override val bytesOut: Long
        get() = localBytesOut
    override val timestamp: Long
        get() = localTimestamp
}
