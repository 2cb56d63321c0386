/*
 * Room table of raw byte counts in and out, one row per timestamp, read through the ThroughputLive
 * interface; it has no connection or network fields.
 */
package com.zalrobex.mythroughput.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLive

/**
 * The timestamp alone is the key, so a second reading at the same timestamp conflicts with the
 * first.
 */
@Entity(tableName = "throughput_live")
data class ThroughputLiveEntity (
    @PrimaryKey
    @ColumnInfo(name = Field.TIMESTAMP)
    var localTimestamp: Long,
    @ColumnInfo(name = Field.BYTES_IN)
    var localBytesIn: Long,
    @ColumnInfo(name = Field.BYTES_OUT)
    var localBytesOut: Long,
): ThroughputLive {

    override fun getTimestamp(): Long = localTimestamp
    override fun getBytesIn(): Long = localBytesIn

    override fun getBytesOut(): Long = localBytesOut

    /**
     * These strings are the column names of throughput_live. Changing one renames that column.
     */
    object Field {
        const val TIMESTAMP = "timestamp"
        const val BYTES_IN = "bytes_in"
        const val BYTES_OUT = "bytes_out"
    }
}
