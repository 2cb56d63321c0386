package com.zalrobex.sdk.stats.repository.database.datasource

import android.content.Context
import com.zalrobex.sdk.stats.domain.web.WebStat
import com.zalrobex.sdk.stats.domain.web.WebStatsRepository
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.WebStatEntity
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps each web page load as one row of the stats database.
 */
internal class WebStatRepositoryRoom(context: Context) : WebStatsRepository<WebStatEntity> {

    private val dao = SdkStatsRoomDatabaseFactory.get(context).webDao

    override fun add(data: WebStat) {
        dao.insert(WebStatEntity().apply { bind(data) })
    }

    override fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<WebStatEntity> =
        dao.getByDateInterval(dateStart, dateEnd)

    override fun getById(id: Int): WebStatEntity? = dao.getById(id)
}
