package com.zalrobex.sdk.stats.repository.database.datasource

import android.content.Context
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.repository.indoor.datasource.IndoorStatDataSource
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.IndoorStatEntity
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps each IndoorStat as one row of the stats database.
 */
internal class IndoorDataSourceRoom(context: Context) : IndoorStatDataSource<IndoorStatEntity> {

    private val dao = SdkStatsRoomDatabaseFactory.get(context).indoorDao

    override fun create(data: IndoorStat) {
        dao.insert(IndoorStatEntity().apply { bind(data) })
    }

    override fun getData(fromDate: WeplanDate, toDate: WeplanDate): List<IndoorStatEntity> =
        dao.getByDateInterval(fromDate, toDate)
}
