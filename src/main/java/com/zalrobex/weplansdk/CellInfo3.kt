/*
 * Describes a GSM cell: its ARFCN serves as the channel and its BSIC as the cell index.
 */
package com.zalrobex.weplansdk

interface CellInfo3 : CellInfo4 {
    val bsic: Int
    val arfcn: Int

    override fun getCellType(): CellType {
        return CellType.GSM
    }

    override fun getChannel(): Int {
        return this.arfcn
    }

    override fun getCellIndex(): Int {
        return this.bsic
    }
}
