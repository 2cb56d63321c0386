package com.zalrobex.sdk.stats.view.throughput.speedtest

import android.content.Context
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.throughput.speedtest.SpeedTestStat
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.sdk.stats.view.utils.toDateSections
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/** A day of speed tests that pass the screen's coverage filter, in sections of the section aggregation. */
class SpeedTestDailyView(
    context: Context,
    private val filter: (SpeedTestStat) -> Boolean
) : DailySummaryView<SectionItem<WeplanDate, SpeedTestStat>, SpeedTestAdapter>(context) {

    override fun getAdapter(aggregationSection: Aggregation, dataList: List<SectionItem<WeplanDate, SpeedTestStat>>) =
        SpeedTestAdapter(aggregationSection, dataList)

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, SpeedTestStat>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            val sections = SdkStatsRoomDatabaseFactory.get(context).speedTestDao
                .getByDateInterval(interval.startDateTime, interval.endDateTime)
                .filter(filter)
                .toDateSections<SpeedTestStat>(aggregationSection) { it.date }
            uiThread { callback(sections) }
        }
    }
}
