/*
 * Holds one interval's byte sums for a connection type and exposes them through
 * ThroughputByMinute; as a plain class it compares by reference, and only the timestamp is
 * mutable.
 */
package com.zalrobex.mythroughput.domain.throughputbyminute

import com.zalrobex.mythroughput.data.enums.Connection

class ThroughputByMinuteModel(
    var localTimestampHour: Long,
    val localBytesInSum: Long,
    val localBytesOutSum: Long,
    val type: Connection
) : ThroughputByMinute {
    override fun getBytesInSum(): Long = localBytesInSum
    override fun getBytesOutSum(): Long = localBytesOutSum
    override fun getConnection(): Connection = type
    override fun getTimestampHour(): Long = localTimestampHour
}
