/*
 * Passes indoor stat writes and date-range reads straight to the IndoorStatDataSource it is given,
 * without caching, filtering or converting anything.
 */
package com.zalrobex.sdk.stats.repository.indoor

import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.indoor.IndoorStatsRepository
import com.zalrobex.sdk.stats.repository.indoor.datasource.IndoorStatDataSource
import com.zalrobex.utils.date.WeplanDate

class DefaultIndoorStatRepository<DATA : IndoorStat>(
    private val datasource: IndoorStatDataSource<DATA>) : IndoorStatsRepository<DATA> {

    /**
     * The parameter is any IndoorStat, not only DATA, so the data source receives whatever subtype
     * the caller passes.
     */
    override fun add(data: IndoorStat) {
        datasource.create(data)
    }

    override fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<DATA> {
        return datasource.getData(dateStart, dateEnd)
    }
}
