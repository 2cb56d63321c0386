package com.zalrobex.sdk.stats.repository.database.datasource

import android.content.Context
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.repository.location.cell.datasource.LocationCellStatDataSource
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.LocationCellStatsEntity
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps each LocationCellStat as one row of the stats database.
 */
internal class LocationCellDataSourceRoom(context: Context) : LocationCellStatDataSource<LocationCellStatsEntity> {

    private val dao = SdkStatsRoomDatabaseFactory.get(context).locationCellDao

    override fun create(data: LocationCellStat) {
        dao.insert(LocationCellStatsEntity().apply { bind(data) })
    }

    override fun getData(fromDate: WeplanDate, toDate: WeplanDate): List<LocationCellStatsEntity> =
        dao.getByDateInterval(fromDate, toDate)
}
