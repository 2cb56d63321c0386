package com.zalrobex.weplansdk

interface WcdmaSignal : CdmaSignal {
    override fun getDbm(): Int
    /**
     * Keeps the CdmaSignal contract but reports the WCDMA type; implementers must still supply
     * getDbm.
     */
    override fun getType(): CellType {
        return CellType.WCDMA
    }
}
