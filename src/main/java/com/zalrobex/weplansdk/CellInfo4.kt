/*
 * Describes a cell by index and type; unless overridden, its class is the identity class of the
 * type's secondary value and its channel is -1.
 */
package com.zalrobex.weplansdk

interface CellInfo4 {
    fun getCellIndex(): Int
    fun getCellType(): CellType
    fun getCellClass(): Class<*> {
        return CellInfoDefaults.getDefaultCellClass(this)
    }
    fun getChannel(): Int {
        return -1
    }

    object UnknownCellInfo: CellInfo4 {
        override fun getCellIndex(): Int = -1
        override fun getCellType(): CellType = CellType.UNKNOWN
    }
}

object CellInfoDefaults {
    fun getDefaultCellClass(cellInfo: CellInfo4): Class<*> = cellInfo.getCellType().secondary.identityClazz
}
