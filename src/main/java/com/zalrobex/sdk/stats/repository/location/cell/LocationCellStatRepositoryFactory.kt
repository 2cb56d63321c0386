/*
 * Connects the Room-based location cell data source to DefaultLocationCellStatRepository. Every
 * create call makes a new data source and repository from the given Context.
 */
package com.zalrobex.sdk.stats.repository.location.cell

import android.content.Context
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStatsRepository
import com.zalrobex.sdk.stats.repository.database.datasource.LocationCellDataSourceRoom

class LocationCellStatRepositoryFactory {

    companion object {
        /**
         * Returns an out-projected repository, so callers can read LocationCellStat values from it
         * without knowing the Room entity type.
         */
        fun create(context: Context): LocationCellStatsRepository<out LocationCellStat> {
            return DefaultLocationCellStatRepository(LocationCellDataSourceRoom(context))
        }
    }
}
