/*
 * Describes one data transfer sample and derives download, upload and total figures from its byte
 * counts and duration. isValid defers to the network state for the sample's connection.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import kotlin.math.max

interface TransferStats2 {
    val date: WeplanDate
    val connection: ConnectionType2
    val networkState: ConnectionSample
    val downloadBytes: Long
    val downloadSpeed: Double
        get() = this.calculateSpeed(this.downloadBytes)
    val uploadBytes: Long
    val uploadSpeed: Double
        get() = this.calculateSpeed(this.uploadBytes)
    val latency: Long
    val durationInMillis: Long
    val totalBytes: Long
        get() = this.uploadBytes + this.downloadBytes
    val isValid: Boolean
        get() = this.networkState.isValid(this.connection)

    // Bytes transferred over the duration, expressed in megabits per second
    private fun calculateSpeed(bytes: Long): Double {
        val kilo = 1024.0
        // Example: 1,048,576 bytes over 1000 ms gives 1000 × 8,388,608 / 1024 / 1024 / 1000 = 8.0.
        return 1000.0 * bytes * 8 / kilo / kilo / this.durationOf()
    }

    private fun durationOf(): Long =
        max(1L, this.durationInMillis)

}
