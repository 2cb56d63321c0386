package com.zalrobex.weplansdk

interface LteCell: CellInfo4 {
    fun getPci(): Int

    fun getEarfcn(): Int

    /**
     * The generic channel and physical cell id defaults for LTE are the EARFCN and PCI.
     */
    object LteCellDefaults {
        fun LteCell.getDefaultType(): CellType {
            return CellType.LTE
        }

        fun LteCell.getDefaultChannel(): Int {
            return getEarfcn()
        }

        fun LteCell.getDefaultClass(): Class<*> {
            return CellInfoDefaults.getDefaultCellClass(this)
        }

        fun LteCell.getDefaultPhysicalCellId(): Int {
            return getPci()
        }
    }
}
