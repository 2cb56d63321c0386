package com.zalrobex.mythroughput.domain.throughputbyminute

import com.zalrobex.mythroughput.data.enums.Connection

/**
 * Not a data class, so there is no generated equals or copy. UpdateThroughputByMinuteUseCase
 * stores a 5-minute interval start in timestampHour.
 */
class ThroughputByMinuteModel(
    var localTimestampHour: Long,
    val localBytesInSum: Long,
    val localBytesOutSum: Long,
    val type: Connection
) : ThroughputByMinute {
    override val bytesInSum: Long
        get() = localBytesInSum
    override val bytesOutSum: Long
        get() = localBytesOutSum
    override val connection: Connection
        get() = type
    override val timestampHour: Long
        get() = localTimestampHour
}
