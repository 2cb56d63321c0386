/*
 * Supplies a daily summary screen with coverage-time stats grouped into date sections. getData
 * runs on a background thread. It loads stats for the interval that aggregationGlobal derives from
 * date, applies the constructor filter and groups stats into sections keyed by the instant
 * aggregationSection.parseDate gives their date. It then delivers the sections to callback on the
 * UI thread. getAdapter wraps those sections in CoverageTimeAdapter, shown in a linear list.
 */
package com.zalrobex.sdk.stats.view.coverage

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStatRepository
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

internal class CoverageDailyView(
    context: Context,
    private val filter: (CoverageTimeStat) -> Boolean
) : DailySummaryView<SectionItem<WeplanDate, CoverageTimeStat>, CoverageTimeAdapter>(context) {

    /**
     * Lazy, so the provider lookup first happens inside getData's background block rather than at
     * construction.
     */
    private val coverageRepo: CoverageTimeStatRepository<CoverageTimeStat> by lazy {
        context.getRepositoryStatsProvider().getCoverageTimeStatRepository()
    }

    override fun getAdapter(
        aggregationSection: Aggregation,
        dataList: List<SectionItem<WeplanDate, CoverageTimeStat>>
    ): CoverageTimeAdapter {
        return CoverageTimeAdapter(aggregationSection, dataList)
    }

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, CoverageTimeStat>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            // Stats whose dates parseDate maps to the same millis share one section. Filtering
            // runs before grouping, so a section never ends up empty.
            val data = coverageRepo.getData(interval.startDateTime, interval.endDateTime)
                .filter { filter(it) }
                .groupBy { aggregationSection.parseDate(it.date).millis }
                .map {
                    // Within a section, the highest coverage value comes first. Sections
                    // themselves are then ordered newest header first.
                    SectionCoverage(WeplanDate(it.key), it.value.sortedByDescending { data -> data.coverage.value })
                }
                .sortedByDescending { it.sectionHeader.millis }

            // The callback builds an adapter that touches views, so it must run on the UI thread.
            uiThread {
                callback(data)
            }
        }
    }

    override fun getSummaryLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    class SectionCoverage(
        override val sectionHeader: WeplanDate,
        override val sectionItems: List<CoverageTimeStat>
    ) : SectionItem<WeplanDate, CoverageTimeStat>
}
