/*
 * Feeds a daily summary view with web stats. getData loads the stats inside the interval the
 * global aggregation gives for a date and keeps only those that pass webFilter. It groups them
 * into SectionWeb sections keyed by section date and hands the list to the callback on the UI
 * thread. getAdapter wraps such a list in a WebStatAdapter.
 */
package com.zalrobex.sdk.stats.view.web

import android.content.Context
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.web.WebStatInfo
import com.zalrobex.sdk.stats.domain.web.WebStatsRepository
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/**
 * webFilter decides which stored stats appear in the view.
 */
class WebDailyView(context: Context, private val webFilter: (WebStatInfo) -> Boolean) : DailySummaryView<SectionItem<WeplanDate, WebStatInfo>, WebStatAdapter>(context) {

    private val repository: WebStatsRepository<WebStatInfo> by lazy { getRepositoryStatsProvider(context).webStatsRepository }

    override fun getAdapter(
        aggregationSection: Aggregation,
        dataList: List<SectionItem<WeplanDate, WebStatInfo>>
    ): WebStatAdapter {
        return WebStatAdapter(aggregationSection, dataList)
    }

    override fun getData(aggregationGlobal: Aggregation, aggregationSection: Aggregation, date: WeplanDate, callback: (List<SectionItem<WeplanDate, WebStatInfo>>) -> Unit) {
        doAsync {
            // The fetch interval comes from the global aggregation, while the grouping below uses
            // the section aggregation.
            val interval = aggregationGlobal.getInterval(date)
            val data = repository.getData(interval.startDateTime, interval.endDateTime).filter(webFilter)
            // One section per section date, newest sections and newest stats first
            val dataGroupByDate = data.groupBy { aggregationSection.parseDate(it.date).millis }
            // If parseDate maps stats at 10:15 and 10:40 to the same instant, both stats end up in
            // one section with that instant as its header.
            val entries = dataGroupByDate
                .map {
                    SectionWeb(WeplanDate(it.key), it.value.sortedByDescending { it.date.millis })
                }.sortedByDescending { it.sectionHeader.millis }

            // The callback runs on the UI thread so it can update views directly.
            uiThread {
                callback(entries)
            }
        }
    }

    /**
     * Exposes the section date and its stats unchanged as the header and the items.
     */
    class SectionWeb(
        private val date: WeplanDate,
        private val data: List<WebStatInfo>
    ) : SectionItem<WeplanDate, WebStatInfo> {
        override val sectionHeader: WeplanDate
            get() = date
        override val sectionItems: List<WebStatInfo>
            get() = data
    }

}
