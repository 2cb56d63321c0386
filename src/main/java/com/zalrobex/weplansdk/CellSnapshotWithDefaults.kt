package com.zalrobex.weplansdk

interface CellSnapshotWithDefaults : NetworkSignalStats {

    /**
     * Defaults are the RangeDefaults range, zero, an empty neighbour list, and null for the
     * optional value.
     */
    override val cellDbmRange: eb.f_2 get() {
        return RangeDefaults.fullRange
    }

    override val cellReconnectionCounter: Int get() {
        return 0
    }

    override val secondaryCells get() = emptyList<NeighbourCell<CellIdentity2, CellSignal>>()

    override val wifiRssiRange: eb.f_2? get() {
        return null
    }

    override fun isGeoReferenced(): Boolean {
        return super.isGeoReferenced()
    }
}
