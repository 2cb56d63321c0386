/*
 * Describes a cell reading by type and dBm, and derives its signal class from the type.
 */
package com.zalrobex.weplansdk

interface CellCoverage {
    fun getCellClass(): Class<*> {
        return this.getCellType().secondary.signalClazz
    }
    fun getCellType(): CellType
    fun getDbm(): Int
}
