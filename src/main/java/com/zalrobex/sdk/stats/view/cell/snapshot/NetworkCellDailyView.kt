package com.zalrobex.sdk.stats.view.cell.snapshot

import android.content.Context
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.NetworkCellStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.sdk.stats.view.utils.toDateSections
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/**
 * A day of cell snapshots of the checked cell types. The signal filter gives each cell the value
 * of the chosen metric (Int.MAX_VALUE where the metric does not apply): cells without it are left
 * out, and each section lists the strongest first.
 */
internal class NetworkCellDailyView(
    context: Context,
    private val signalStrength: (CellSignalStat) -> Int,
    private val cellTypeFilter: (CellTypeStat) -> Boolean
) : DailySummaryView<SectionItem<WeplanDate, NetworkCellStat>, NetworkCellStatAdapter>(context) {

    override fun getAdapter(aggregationSection: Aggregation, dataList: List<SectionItem<WeplanDate, NetworkCellStat>>) =
        NetworkCellStatAdapter(aggregationSection, dataList)

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, NetworkCellStat>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            val sections = SdkStatsRoomDatabaseFactory.get(context).networkCellDao
                .getByDateInterval(interval.startDateTime, interval.endDateTime)
                .bySignal<NetworkCellStat>(cellTypeFilter, signalStrength)
                .toDateSections(aggregationSection) { it.date }
                .map { SectionStrongestFirst(it, signalStrength) }
            uiThread { callback(sections) }
        }
    }
}

/** The rows of the checked cell types for which the chosen metric applies. */
internal fun <T : NetworkCellStat> List<T>.bySignal(cellTypeFilter: (CellTypeStat) -> Boolean, signalStrength: (CellSignalStat) -> Int) =
    filter { cellTypeFilter(it.cellStat.type) && signalStrength(it.cellStat.signal) != Int.MAX_VALUE }

internal class SectionStrongestFirst<T : NetworkCellStat>(section: SectionItem<WeplanDate, T>, signalStrength: (CellSignalStat) -> Int) :
    SectionItem<WeplanDate, T> {
    override val sectionHeader: WeplanDate = section.sectionHeader
    override val sectionItems: List<T> = section.sectionItems.sortedByDescending { signalStrength(it.cellStat.signal) }
}
