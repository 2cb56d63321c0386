package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.cell.CellDataStat

/**
 * Same columns as NetworkCellStatsEntity, kept in the cell_data table.
 */
internal class CellDataStatsEntity : NetworkCellStatsEntity(), CellDataStat
