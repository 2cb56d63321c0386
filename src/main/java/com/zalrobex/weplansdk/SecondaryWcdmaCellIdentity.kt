/*
 * Fits a secondary WCDMA cell to CellInfo4, using uarfcn as the channel and psc as the cell index.
 */
package com.zalrobex.weplansdk

interface SecondaryWcdmaCellIdentity : CellInfo4 {
    override fun getCellType(): CellType = CellType.WCDMA
    override fun getChannel(): Int = uarfcn
    override fun getCellIndex(): Int = psc

    val uarfcn: Int
    val psc: Int
}
