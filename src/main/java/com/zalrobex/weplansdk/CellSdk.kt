package com.zalrobex.weplansdk

/**
 * A cell as the SDK stores and sends it (identity, signal and connection): the name the cell data
 * rows use for NeighbourCell.
 */
typealias CellSdk<IDENTITY, SIGNAL> = NeighbourCell<IDENTITY, SIGNAL>
