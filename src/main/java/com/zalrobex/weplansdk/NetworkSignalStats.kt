/*
 * Adds cell dBm and Wi-Fi RSSI ranges and a cell reconnection count; the Wi-Fi range may be null.
 */
package com.zalrobex.weplansdk

interface NetworkSignalStats : ExtendedEvent {
    val cellDbmRange: IntRange
    val cellReconnectionCounter: Int
    val wifiRssiRange: IntRange?
}
