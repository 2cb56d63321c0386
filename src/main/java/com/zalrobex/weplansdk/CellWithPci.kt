/*
 * Describes an NR cell whose index is its pci and whose cellId is its connection value.
 */
package com.zalrobex.weplansdk

interface CellWithPci: CellInfo4 {
    override fun getCellType(): CellType = CellType.NR

    val cellId: Int
        get() = connection

    override fun getCellIndex(): Int = pci

    val pci: Int
    val connection: Int
}
