package com.zalrobex.weplansdk

interface CellWithPci: CellInfo {
    /**
     * Cells of this kind always report the NR network type.
     */
    override val networkType: CellType
        get() = CellType.NR

    override val cellId: Int
        get() = connection

    override val physicalCellId: Int
        get() = pci

    val pci: Int
    val connection: Int
}
