/*
 * Stores each global data usage sample as a new row without merging, and returns the data source's
 * rows for a date range; both methods pass straight to the data source.
 */
package com.zalrobex.sdk.stats.repository.data

import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStatsRepository
import com.zalrobex.utils.date.WeplanDate

internal class DefaultGlobalDataUsageStatRepository<DATA: GlobalDataUsageStat>(
    private val datasource: GlobalDataUsageStatDataSource<DATA>
): GlobalDataUsageStatsRepository<DATA> {

    override fun add(data: GlobalDataUsageStat) {
        datasource.create(data)
    }

    override fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<DATA> {
        return datasource.getData(dateStart, dateEnd)
    }
}
