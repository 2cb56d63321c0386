/*
 * Marks a coverage reading as LTE and reports its RSRP as its dBm level.
 */
package com.zalrobex.weplansdk

interface LteSignal: CellCoverage {
    val rsrp: Int
    val rsrq: Int
    val rssi: Int

    override fun getCellType(): CellType {
        return CellType.LTE
    }

    override fun getDbm(): Int {
        return rsrp
    }
}
