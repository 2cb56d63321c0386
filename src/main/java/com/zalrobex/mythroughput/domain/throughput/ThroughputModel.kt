/*
 * Holds one hour's byte totals for one connection as a Throughput, with WiFi identity (bssid,
 * ssid) or mobile identity (carrier, subscription) left at defaults until set.
 */
package com.zalrobex.mythroughput.domain.throughput

import com.zalrobex.mythroughput.data.enums.Connection

/**
 * The identity fields are var so ThroughputUseCase can fill them in after building the model.
 */
data class ThroughputModel(
    var localTimestampHour: Long,
    val localBytesInSum: Long,
    val localBytesOutSum: Long,
    val type: Connection,
    var localId: Int = 0,
    var localBssid: String? = null,
    var localSsid: String? = null,
    var localCarrier: String? = null,
    var localSubscriptionId: Int = 0
) : Throughput {
    override fun getId() = localId
    override fun getTimestampHour() = localTimestampHour
    override fun getBytesInSum() = localBytesInSum
    override fun getBytesOutSum() = localBytesOutSum
    override fun getConnection(): Connection { return type }
    override fun getBssid() = localBssid
    override fun getSsid() = localSsid
    override fun getCarrier() = localCarrier
    override fun getSubscriptionId() = localSubscriptionId
}
