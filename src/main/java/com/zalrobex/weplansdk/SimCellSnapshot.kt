package com.zalrobex.weplansdk

/**
 * The location-cell KPI's snapshot (a location fix with its serving cell), as the stat converter
 * names it.
 */
typealias SimCellSnapshot = CellInfoSnapshot
