/*
 * Exposes a Wi-Fi signal's RSSI and frequency, either of which may be null.
 */
package com.zalrobex.weplansdk

interface CellSignal2: WifiRangeSource {
    fun getRssi(): Int?
    fun getFrequency(): Int?
}
