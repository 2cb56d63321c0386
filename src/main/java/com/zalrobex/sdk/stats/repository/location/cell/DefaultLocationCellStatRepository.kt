/*
 * Passes location cell stat writes and date-range reads straight to the LocationCellStatDataSource
 * it holds. Results come back exactly as the data source returns them.
 */
package com.zalrobex.sdk.stats.repository.location.cell

import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStatsRepository
import com.zalrobex.sdk.stats.repository.location.cell.datasource.LocationCellStatDataSource
import com.zalrobex.utils.date.WeplanDate

class DefaultLocationCellStatRepository<DATA: LocationCellStat>(
    private val datasource: LocationCellStatDataSource<DATA>): LocationCellStatsRepository<DATA> {

    /**
     * Takes the base LocationCellStat rather than DATA, so any implementation is handed to
     * datasource.create unchanged.
     */
    override fun add(data: LocationCellStat) {
        datasource.create(data)
    }

    override fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<DATA> {
        return datasource.getData(dateStart, dateEnd)
    }
}
