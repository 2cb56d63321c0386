/*
 * Loads call stats for the period around a date and groups them into dated sections for the
 * DailySummaryView base. getData reads the repository off the main thread and buckets calls by the
 * section aggregation. It sorts calls newest first within each section and sections newest first,
 * then delivers the list on the UI thread. getAdapter wraps that list in a CallStatAdapter.
 */
package com.zalrobex.sdk.stats.view.call

import android.content.Context
import com.zalrobex.sdk.stats.domain.call.CallStat
import com.zalrobex.sdk.stats.domain.call.CallStatsRepository
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

class CallDailyView(context: Context) : DailySummaryView<SectionItem<WeplanDate, CallStat>, CallStatAdapter>(context) {

    /**
     * Lazy, so the provider lookup happens on first use inside the background block of getData.
     */
    private val repository: CallStatsRepository<CallStat> by lazy {
        context.getRepositoryStatsProvider().callStatsRepository
    }

    class SectionCall(
        private val date: WeplanDate,
        private val data: List<CallStat>
    ) : SectionItem<WeplanDate, CallStat> {
        override val sectionHeader: WeplanDate
            get() = date
        override val sectionItems: List<CallStat>
            get() = data
    }

    override fun getAdapter(
        aggregationSection: Aggregation,
        dataList: List<SectionItem<WeplanDate, CallStat>>
    ): CallStatAdapter {
        return CallStatAdapter(aggregationSection, dataList)
    }

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, CallStat>>) -> Unit
    ) {

        doAsync {
            // The global aggregation decides how wide the loaded window is, for example one day
            // around the date.
            val interval = aggregationGlobal.getInterval(date)
            val sectionedData = repository.getData(interval.startDateTime, interval.endDateTime).groupBy {
                // Calls whose dates parseDate maps to the same instant share one section, keyed by
                // those millis.
                aggregationSection.parseDate(it.date).millis
            }.map {
                SectionCall(
                    WeplanDate(it.key),
                    it.value.sortedWith(CallStatDateComparator()))
            }.sortedByDescending {
                it.sectionHeader.millis
            }
            // The callback runs on the UI thread, so it can update views directly.
            uiThread {
                callback(sectionedData)
            }
        }
    }


}
