/*
 * Maps a cell's signal or a Wi-Fi RSSI to the first configured range that contains it. If no range
 * matches, it falls back to the full range.
 */
package com.zalrobex.weplansdk

import kotlin.math.abs

interface SignalRangeProvider: Repository<SignalRangeThresholds> {

    fun getRangeByCell(cell: CellConnectionInfo): IntRange {
        // With no signal strength, the full range is returned without reading settings.
        val signalStrength = cell.signalStrength ?: return RangeDefaults.fullRange

        val signalRanges = getSettings().getRangeBySignal(signalStrength)

        return signalRanges.find {
            // The strength is forced negative, so a dbm of 95 and of -95 both test as -95.
            it.contains(-abs(signalStrength.dbm))
        } ?: RangeDefaults.fullRange
    }

    fun getRangeByRssi(rssi: Int): IntRange {
        val rssiRanges = getSettings().wifiRssiRangeThresholds

        // The RSSI is forced negative in the same way: 60 and -60 both test as -60.
        return rssiRanges.find { it.contains(-abs(rssi)) } ?: RangeDefaults.fullRange
    }

    override fun setSettings(settings: SignalRangeThresholds)

    override fun getSettings(): SignalRangeThresholds
}
