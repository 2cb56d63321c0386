package com.zalrobex.weplansdk

/**
 * The cells around the device at one moment: the serving cell, the secondary (aggregated) cells
 * and the neighbours.
 */
interface CellNeighbourhood {
    val primaryCell: NeighbourCell<CellIdentity2, CellSignal>
    val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>>
        get() = emptyList()
    val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>>
        get() = emptyList()

    object EmptyCellNeighbourhood : CellNeighbourhood {
        override val primaryCell: NeighbourCell<CellIdentity2, CellSignal>
            get() = NeighbourCell.UnknownCellData
    }
}
