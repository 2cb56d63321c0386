/*
 * An LTE cell fills in three CellInfo4 defaults through LteCellDefaults: the type is always LTE,
 * the channel is earfcn and the cell index is pci.
 */
package com.zalrobex.weplansdk

interface LteCell: CellInfo4 {
    val pci: Int

    val earfcn: Int

    override fun getCellType(): CellType = LteCellDefaults.run { getDefaultType() }

    override fun getChannel(): Int = LteCellDefaults.run { getDefaultChannel() }

    override fun getCellIndex(): Int = LteCellDefaults.run { getDefaultPhysicalCellId() }

    /**
     * An implementation that overrides one of these interface methods can still reach the default
     * through LteCellDefaults.run. getDefaultClass passes the cell to CellInfoDefaults.
     */
    object LteCellDefaults {
        fun LteCell.getDefaultType(): CellType {
            return CellType.LTE
        }

        fun LteCell.getDefaultChannel(): Int {
            return earfcn
        }

        fun LteCell.getDefaultClass(): Class<*> {
            return CellInfoDefaults.getDefaultCellClass(this)
        }

        fun LteCell.getDefaultPhysicalCellId(): Int {
            return pci
        }
    }
}
