package com.zalrobex.weplansdk

interface LteSignal: CdmaSignal {
    val rsrp: Int
    val rsrq: Int
    val rssi: Int

    override fun getType(): CellType {
        return CellType.LTE
    }

    /**
     * LTE reports RSRP as its dBm value, not RSSI.
     */
    override fun getDbm(): Int {
        return rsrp
    }
}
