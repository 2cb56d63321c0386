package com.zalrobex.weplansdk

/**
 * The device and network state sampled with a KPI event (cells, location, connectivity, mobility,
 * screen, call...): the top-level LocationCellSnapshot, under the name used where a nested class
 * shadows it.
 */
typealias EventualData = LocationCellSnapshot
