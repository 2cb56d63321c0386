/*
 * Supplies fixed NetworkSignalStats defaults so implementers can skip them: the full dBm range,
 * zero reconnections, no secondary cells, no Wi-Fi RSSI range, and the parent's geo-reference
 * check.
 */
package com.zalrobex.weplansdk

interface CellSnapshotWithDefaults : NetworkSignalStats {

    override val cellDbmRange: IntRange get() {
        return RangeDefaults.fullRange
    }

    override val cellReconnectionCounter: Int get() {
        return 0
    }

    override val secondaryCells get() = emptyList<NeighbourCell<CellIdentity2, CellSignal>>()

    override val wifiRssiRange: IntRange? get() {
        return null
    }

    override fun isGeoReferenced(): Boolean {
        return super.isGeoReferenced()
    }
}
