/*
 * One reading of device byte counters plus the carrier, subscription, Wi-Fi identity and
 * connection type seen at that moment.
 */
package com.zalrobex.mythroughput.data.model

import com.zalrobex.mythroughput.data.enums.Connection

data class ThroughputSnapshot(
    val now: Long,
    val bytesIn: Long,
    val bytesOut: Long,
    val carrier: String,
    val subscriptionId: Int,
    val ssid: String,
    val bssid: String,
    val type: Connection
)
