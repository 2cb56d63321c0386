/*
 * Supplies dBm boundary lists per radio technology and picks the right one for a cell signal.
 * getRangeBySignal dispatches on the signal's concrete type first, then on its CellType.
 * DefaultSignalRangeThresholds supplies fixed lists.
 */
package com.zalrobex.weplansdk


interface SignalRangeThresholds {
    val gsmDbmRangeThresholds: IntRangeList
    val cdmaDbmRangeThresholds: IntRangeList
    val wcdmaRscpRangeThresholds: IntRangeList
    val wcdmaRssiRangeThresholds: IntRangeList
    val lteDbmRangeThresholds: IntRangeList
    val nrDbmRangeThresholds: IntRangeList
    val wifiRssiRangeThresholds: IntRangeList

    /**
     * Every CellType branch yields a list, so no type falls through. wifiRssiRangeThresholds is
     * never chosen here.
     */
    fun getRangeBySignal(signal: CellSignal): List<IntRange> {
        return if (signal is WcdmaSignal2) {
            // Fall back to the RSSI thresholds when no RSCP value is available
            if (signal.rscp != Int.MAX_VALUE) {
                wcdmaRscpRangeThresholds
            } else {
                wcdmaRssiRangeThresholds
            }
        } else {
            when(signal.type) {
                CellType.CDMA -> cdmaDbmRangeThresholds
                CellType.GSM -> gsmDbmRangeThresholds
                CellType.LTE -> lteDbmRangeThresholds
                CellType.NR -> nrDbmRangeThresholds
                // A WCDMA type only reaches here when the signal is not a WcdmaSignal2
                // instance, so it gets the unbounded range.
                CellType.UNKNOWN,
                CellType.WCDMA -> unknownDbmRangeThresholds
            }
        }
    }

    /**
     * One range spanning all Int values, so any reading fits; it is rebuilt on every access.
     */
    val unknownDbmRangeThresholds: List<IntRange>
        get() = listOf(IntRange(Int.MIN_VALUE, Int.MAX_VALUE))

    /**
     * Each getter builds a new IntRangeList on every read, with boundary values listed in
     * ascending order.
     */
    object DefaultSignalRangeThresholds : SignalRangeThresholds {
        override val gsmDbmRangeThresholds: IntRangeList
            get() = IntRangeList.fromList(listOf(-113, -107, -103, -97, -89, -51))
        override val cdmaDbmRangeThresholds: IntRangeList
            get() = IntRangeList.fromList(listOf(-160, 0))
        override val wcdmaRscpRangeThresholds: IntRangeList
            get() = IntRangeList.fromList(listOf(-120, -115, -105, -95, -85, -70, -60, -50, -40, -24))
        // WCDMA RSSI shares the RSCP boundaries, so both WCDMA paths in getRangeBySignal give the
        // same default ranges.
        override val wcdmaRssiRangeThresholds: IntRangeList
            get() = wcdmaRscpRangeThresholds
        override val lteDbmRangeThresholds: IntRangeList
            get() = IntRangeList.fromList(listOf(-115, -105, -95, -85, -75))
        override val nrDbmRangeThresholds: IntRangeList
            get() = IntRangeList.fromList(listOf(-115, -105, -95, -85, -75, -65))
        override val wifiRssiRangeThresholds: IntRangeList
            get() = IntRangeList.fromList(listOf(-126, -70, -60, -50, 0))

    }
}
