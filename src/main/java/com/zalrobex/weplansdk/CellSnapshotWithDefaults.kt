package com.zalrobex.weplansdk

interface CellSnapshotWithDefaults : NetworkSignalStats {

    /**
     * Defaults are the RangeDefaults range, zero, an empty neighbour list, and null for the
     * optional value.
     */
    override fun getDefaultConfig(): eb.f_2 {
        return RangeDefaults.fullRange
    }

    override fun getDefaultValue(): Int {
        return 0
    }

    override fun getDefaultList() = emptyList<NeighbourCell<CellIdentity2, CellSignal>>()

    override fun getDefaultNull(): eb.f_2? {
        return null
    }

    override fun isDefaultValid(): Boolean {
        return super.isDefaultValid()
    }
}
