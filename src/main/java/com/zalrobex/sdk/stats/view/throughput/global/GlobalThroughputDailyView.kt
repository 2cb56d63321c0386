package com.zalrobex.sdk.stats.view.throughput.global

import android.content.Context
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputStat
import com.zalrobex.sdk.stats.domain.throughput.global.date
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.sdk.stats.view.utils.toDateSections
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/** A day of measured throughputs that pass the screen's coverage and direction filter. */
class GlobalThroughputDailyView(
    context: Context,
    private val filter: (ThroughputStat) -> Boolean
) : DailySummaryView<SectionItem<WeplanDate, GlobalThroughputViewStat>, GlobalThroughputAdapter>(context) {

    override fun getAdapter(aggregationSection: Aggregation, dataList: List<SectionItem<WeplanDate, GlobalThroughputViewStat>>) =
        GlobalThroughputAdapter(aggregationSection, dataList)

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, GlobalThroughputViewStat>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            val sections = SdkStatsRoomDatabaseFactory.get(context).globalThroughputDao
                .getByDateInterval(interval.startDateTime, interval.endDateTime)
                .filter(filter)
                .map { GlobalThroughputViewStat(it) }
                .toDateSections(aggregationSection) { it.stat.date }
            uiThread { callback(sections) }
        }
    }
}
