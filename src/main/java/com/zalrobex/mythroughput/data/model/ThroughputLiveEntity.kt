package com.zalrobex.mythroughput.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLive

/**
 * No defaults, so timestamp and both byte counts must always be supplied.
 */
@Entity(tableName = "throughput_instant")
data class ThroughputLiveEntity (
    @ColumnInfo(name = Field.TIMESTAMP)
    var localTimestamp: Long,
    @ColumnInfo(name = Field.BYTES_IN)
    var localBytesIn: Long,
    @ColumnInfo(name = Field.BYTES_OUT)
    var localBytesOut: Long,
): ThroughputLive {

    override val timestamp: Long
        get() = localTimestamp
    override val bytesIn: Long
        get() = localBytesIn

    override val bytesOut: Long
        get() = localBytesOut

    /**
     * These strings are the column names of throughput_instant. Changing one renames that column.
     */
    object Field {
        const val TIMESTAMP = "timestamp"
        const val BYTES_IN = "bytes_in"
        const val BYTES_OUT = "bytes_out"
    }
}
