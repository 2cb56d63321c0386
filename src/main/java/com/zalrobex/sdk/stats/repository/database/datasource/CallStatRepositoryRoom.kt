package com.zalrobex.sdk.stats.repository.database.datasource

import android.content.Context
import com.zalrobex.sdk.stats.domain.call.CallStat
import com.zalrobex.sdk.stats.domain.call.CallStatsRepository
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.CallStatEntity
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps each call as one row of the stats database.
 */
internal class CallStatRepositoryRoom(context: Context) : CallStatsRepository<CallStatEntity> {

    private val dao = SdkStatsRoomDatabaseFactory.get(context).callDao

    override fun add(data: CallStat) {
        dao.insert(CallStatEntity().apply { bind(data) })
    }

    override fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<CallStatEntity> =
        dao.getByDateInterval(dateStart, dateEnd)
}
