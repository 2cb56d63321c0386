package com.zalrobex.mythroughput.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.domain.throughput.Throughput

@Entity(tableName = "throughput")
data class ThroughputEntity(
    @ColumnInfo(name = Field.TIMESTAMP)
    var localTimestampHour: Long = 0L,
    @ColumnInfo(name = Field.BYTES_IN_SUM)
    val localBytesInSum: Long = 0L,
    @ColumnInfo(name = Field.BYTES_OUT_SUM)
    val localBytesOutSum: Long = 0L,
    @ColumnInfo(name = Field.TYPE)
    val type: Connection = Connection.UNKNOWN,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = Field.ID)
    var localId: Int = 0,
    @ColumnInfo(name = Field.BSSID)
    var localBssid: String? = null,
    @ColumnInfo(name = Field.SSID)
    var localSsid: String? = null,
    @ColumnInfo(name = Field.CARRIER)
    var localCarrier: String? = null,
    @ColumnInfo(name = Field.SUBSCRITION_ID)
    var localSubscriptionId: Int = 0,


): Throughput {
    override fun getTimestampHour(): Long = localTimestampHour

    override fun getBytesInSum(): Long = localBytesInSum

    override fun getBytesOutSum(): Long = localBytesOutSum

    override fun getConnection(): Connection = type

    override fun getId(): Int = localId

    override fun getBssid(): String? = localBssid

    override fun getSsid(): String? = localSsid

    override fun getCarrier(): String? = localCarrier

    override fun getSubscriptionId(): Int = localSubscriptionId

    object Field {
        const val TIMESTAMP = "timestamp_hour"
        const val BYTES_IN_SUM = "bytes_in_sum"
        const val BYTES_OUT_SUM = "bytes_out_sum"
        const val TYPE = "connection_type"
        const val ID = "id"
        const val BSSID = "bssid"
        const val SSID = "ssid"
        const val CARRIER = "carrier"
        /**
         * This string is the stored column name; renaming the constant is harmless, but changing
         * the string changes the schema.
         */
        const val SUBSCRITION_ID = "subscrition_id"
    }
}
