/*
 * A mutable data class that implements ThroughputLive by returning its three fields as they are.
 */
package com.zalrobex.mythroughput.domain.throughputLive

data class ThroughputLiveModel(
    var localTimestamp: Long,
    var localBytesIn: Long,
    var localBytesOut: Long
) : ThroughputLive {
    override fun getBytesIn(): Long = localBytesIn
    override fun getBytesOut(): Long = localBytesOut
    override fun getTimestamp(): Long = localTimestamp
}
