package com.zalrobex.weplansdk

interface WcdmaSignal : CellCoverage {
    override fun getDbm(): Int
    /**
     * Keeps the CellCoverage contract but reports the WCDMA type; implementers must still supply
     * getDbm.
     */
    override fun getCellType(): CellType {
        return CellType.WCDMA
    }
}
