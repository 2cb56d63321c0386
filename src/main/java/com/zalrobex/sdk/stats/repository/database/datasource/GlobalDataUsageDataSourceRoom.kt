package com.zalrobex.sdk.stats.repository.database.datasource

import android.content.Context
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.repository.data.GlobalDataUsageStatDataSource
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.GlobalDataUsageStatsEntity
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps each GlobalDataUsageStat as one row of the stats database.
 */
internal class GlobalDataUsageDataSourceRoom(context: Context) : GlobalDataUsageStatDataSource<GlobalDataUsageStatsEntity> {

    private val dao = SdkStatsRoomDatabaseFactory.get(context).globalDataUsageDao

    override fun create(data: GlobalDataUsageStat) {
        dao.insert(GlobalDataUsageStatsEntity().apply { bind(data) })
    }

    override fun getData(fromDate: WeplanDate, toDate: WeplanDate): List<GlobalDataUsageStatsEntity> =
        dao.getByDateInterval(fromDate, toDate)
}
