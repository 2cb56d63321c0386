/*
 * Reports a GSM cell's type as GSM and its dBm as its RSSI.
 */
package com.zalrobex.weplansdk

interface GsmSignal : CellCoverage {
    val rssi: Int

    override fun getCellType(): CellType = CellType.GSM

    override fun getDbm(): Int = rssi
}
