/*
 * Declares WCDMA signal readings, with the cell type fixed to WCDMA.
 */
package com.zalrobex.weplansdk

interface WcdmaSignal2 : CellSignal {
    val rssi: Int
    val bitErrorRate: Int
    val rscp: Int
    val ecNo: Int

    override val type: CellType
        get() = CellType.WCDMA
}
