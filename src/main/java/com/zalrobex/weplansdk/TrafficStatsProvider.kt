/*
 * Reports device-wide received and sent byte counts with the loopback interface's traffic taken
 * out. Each reading is returned as an immutable TrafficSnapshot.
 */
package com.zalrobex.weplansdk

import android.net.TrafficStats

internal class TrafficStatsProvider : TrafficSource {
    /**
     * This is a computed property, so every getTraffic call reads the loopback statistic again
     * instead of caching it.
     */
    private val loopbackRxBytes: Long
        get() {
           return NetworkStatsReader.readStatistic("lo", "rx_bytes")
        }

    private val loopbackTxBytes: Long
        get() = NetworkStatsReader.readStatistic("lo", "tx_bytes")

    // Device totals without the loopback interface traffic
    override fun getTraffic(): TrafficStats2 {
        return TrafficSnapshot(
            TrafficStats.getTotalRxBytes() - loopbackRxBytes,
            TrafficStats.getTotalTxBytes() - loopbackTxBytes
        )
    }

    /**
     * Holds one pair of byte counts as they were when getTraffic built it.
     */
    class TrafficSnapshot(
        private val bytesIn: Long,
        private val bytesOut: Long
    ) : TrafficStats2 {
        override fun getBytesIn(): Long = bytesIn

        override fun getBytesOut(): Long = bytesOut
    }

    companion object
}
