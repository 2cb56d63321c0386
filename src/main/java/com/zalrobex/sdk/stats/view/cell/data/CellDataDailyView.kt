package com.zalrobex.sdk.stats.view.cell.data

import android.content.Context
import com.zalrobex.sdk.stats.domain.cell.CellDataStat
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.cell.snapshot.SectionStrongestFirst
import com.zalrobex.sdk.stats.view.cell.snapshot.bySignal
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.sdk.stats.view.utils.toDateSections
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/** A day of the cells data went through, filtered and ordered like the cell snapshots. */
internal class CellDataDailyView(
    context: Context,
    private val signalStrength: (CellSignalStat) -> Int,
    private val cellTypeFilter: (CellTypeStat) -> Boolean
) : DailySummaryView<SectionItem<WeplanDate, CellDataStat>, CellDataStatAdapter>(context) {

    override fun getAdapter(aggregationSection: Aggregation, dataList: List<SectionItem<WeplanDate, CellDataStat>>) =
        CellDataStatAdapter(aggregationSection, dataList)

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, CellDataStat>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            val sections = SdkStatsRoomDatabaseFactory.get(context).cellDataDao
                .getByDateInterval(interval.startDateTime, interval.endDateTime)
                .bySignal<CellDataStat>(cellTypeFilter, signalStrength)
                .toDateSections(aggregationSection) { it.date }
                .map { SectionStrongestFirst(it, signalStrength) }
            uiThread { callback(sections) }
        }
    }
}
