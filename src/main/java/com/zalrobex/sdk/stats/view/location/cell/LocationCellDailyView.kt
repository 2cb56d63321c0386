/*
 * Loads location-cell stats in the background for the interval that the global aggregation gives
 * around the chosen date. It drops the stats the filter rejects and groups the rest into sections
 * keyed by each stat's date as parsed by the section aggregation. Sections and the stats inside
 * them are ordered newest first, and the result is handed back on the UI thread. getAdapter then
 * turns such a list into a LocationCellStatAdapter that carries the date and event callbacks.
 */
package com.zalrobex.sdk.stats.view.location.cell

import android.content.Context
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStatsRepository
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.BackdropDailySummaryView
import com.zalrobex.sdk.stats.view.utils.Filter
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

internal class LocationCellDailyView(
    context: Context,
    private val dateCallback: (WeplanDate) -> Unit,
    private val eventCallback: (LocationCellStat) -> Unit
    ): BackdropDailySummaryView<LocationCellStat, SectionItem<WeplanDate, LocationCellStat>, LocationCellStatAdapter>(context) {

    /**
     * Lazy, so the repository is looked up only on the first getData call, from inside the
     * background block.
     */
    private val repository: LocationCellStatsRepository<LocationCellStat> by lazy {
        context.getRepositoryStatsProvider().locationCellStatsRepository
    }

    override fun getAdapter(aggregationSection: Aggregation,
                            dataList: List<SectionItem<WeplanDate, LocationCellStat>>): LocationCellStatAdapter {
        return LocationCellStatAdapter(
            aggregationSection,
            dataList,
            dateCallback,
            eventCallback
        )
    }

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        filter: Filter<LocationCellStat>,
        callback: (List<SectionItem<WeplanDate, LocationCellStat>>) -> Unit
    ) {
        doAsync {
            // The global aggregation sets the query window, and the section aggregation only sets
            // how the fetched rows are split.
            val intervalGlobal = aggregationGlobal.getInterval(date)
            val data = repository.getData(
                dateStart = intervalGlobal.startDateTime,
                dateEnd = intervalGlobal.endDateTime
            )

            // Filtering happens before grouping, so a section whose stats all fail the filter
            // produces no key and never appears as an empty section.
            val finalData = data
                .filter { filter.isValid(it) }
                .groupBy {
                    // Stats whose dates parse to the same millis under the section aggregation
                    // share one section, and that millis value becomes the header date.
                    aggregationSection
                        .parseDate(it.date)
                        .millis
                }
                .map { (dateKey, statsKey) ->
                    SectionNetworkDevices(
                        WeplanDate(dateKey),
                        statsKey.sortedByDescending { it.date.millis }
                    )
                }
                .sortedByDescending { it.sectionHeader.millis }
            // Only the hand-off to callback is posted to the UI thread, so the caller can touch
            // views there while the query and grouping stay off it.
            uiThread {
                callback(finalData)
            }
        }
    }

    /**
     * Fixed pair of header and rows, so sectionHeader is never null for sections built by getData.
     */
    class SectionNetworkDevices(
        private val date: WeplanDate,
        private val data: List<LocationCellStat>
    ): SectionItem<WeplanDate, LocationCellStat> {
        override val sectionHeader: WeplanDate
            get() = date
        override val sectionItems: List<LocationCellStat>
            get() = data
    }
}
