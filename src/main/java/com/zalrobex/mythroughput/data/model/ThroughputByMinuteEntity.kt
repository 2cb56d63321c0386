/*
 * Room table of byte sums per timestamp and connection type, read through the ThroughputByMinute
 * interface. The property localTimestampHour fills the timestamp_minute column, and
 * getTimestampHour returns it unchanged.
 */
package com.zalrobex.mythroughput.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinute

/**
 * Both columns form the key, so a minute holds at most one row per connection; a second insert for
 * the same pair conflicts instead of adding a row.
 */
@Entity(tableName = "throughput_by_minute", primaryKeys = [ThroughputByMinuteEntity.Field.TIMESTAMP, ThroughputByMinuteEntity.Field.TYPE])
data class ThroughputByMinuteEntity(
    @ColumnInfo(name = Field.TIMESTAMP)
    var localTimestampHour: Long = 0L,
    @ColumnInfo(name = Field.TYPE)
    val type: Connection = Connection.UNKNOWN,
    @ColumnInfo(name = Field.BYTES_IN_SUM)
    val localBytesInSum: Long = 0L,
    @ColumnInfo(name = Field.BYTES_OUT_SUM)
    val localBytesOutSum: Long = 0L,
): ThroughputByMinute {
    override fun getTimestampHour(): Long = localTimestampHour

    override fun getConnection(): Connection = type

    override fun getBytesInSum(): Long = localBytesInSum

    override fun getBytesOutSum(): Long = localBytesOutSum

    /**
     * Column name strings used by the annotations above; changing one changes the stored schema.
     */
    object Field {
        const val TIMESTAMP = "timestamp_minute"
        const val TYPE = "connection_type"
        const val BYTES_IN_SUM = "bytes_in_sum"
        const val BYTES_OUT_SUM = "bytes_out_sum"
    }
}
