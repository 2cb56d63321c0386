package com.zalrobex.weplansdk

internal interface GsmSignal : CellCoverage {
    val rssi: Int

    override val type: CellType
        get() = CellType.GSM

    /**
     * dbm always mirrors rssi, so an implementer supplies only rssi.
     */
    override val dbm: Int
        get() = rssi
}
