package com.zalrobex.weplansdk

interface CellCoverage {
    /**
     * Derived from the cell type through its signal type, so implementations only supply
     * getCellType.
     */
    fun getCellClass(): Class<*> {
        return this.getCellType().getSignalType().getSignalClass()
    }
    fun getCellType(): CellType
    fun getDbm(): Int
}
