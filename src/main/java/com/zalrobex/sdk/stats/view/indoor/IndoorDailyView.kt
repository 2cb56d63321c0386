package com.zalrobex.sdk.stats.view.indoor

import android.content.Context
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.sdk.stats.view.utils.toDateSections
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/** A day of indoor/outdoor samples, in sections of the section aggregation. */
class IndoorDailyView(context: Context) : DailySummaryView<SectionItem<WeplanDate, IndoorStat>, IndoorStatAdapter>(context) {

    override fun getAdapter(aggregationSection: Aggregation, dataList: List<SectionItem<WeplanDate, IndoorStat>>) =
        IndoorStatAdapter(aggregationSection, dataList)

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, IndoorStat>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            val sections = context.getRepositoryStatsProvider().indoorStatsRepository
                .getData(interval.startDateTime, interval.endDateTime)
                .toDateSections(aggregationSection) { it.date }
            uiThread { callback(sections) }
        }
    }
}
