package com.zalrobex.sdk.stats.view.data

import android.content.Context
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/**
 * A day of data usage: per section, the totals and carriers (header) and one row per cell, the
 * cell that moved the most data first. Wi-Fi use counts as Wi-Fi, everything else as mobile.
 */
internal class GlobalDataUsageDailyView(context: Context) :
    DailySummaryView<SectionItem<GlobalDataUsageNetworkSummary, GlobalDataUsageCellSummary>, GlobalDataUsageStatAdapter>(context) {

    override fun getAdapter(
        aggregationSection: Aggregation,
        dataList: List<SectionItem<GlobalDataUsageNetworkSummary, GlobalDataUsageCellSummary>>
    ) = GlobalDataUsageStatAdapter(aggregationSection, dataList)

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<GlobalDataUsageNetworkSummary, GlobalDataUsageCellSummary>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            val sections = context.getRepositoryStatsProvider().globalDataUsageStatsRepository
                .getData(interval.startDateTime, interval.endDateTime)
                .groupBy { aggregationSection.parseDate(it.date).millis }
                .map { (millis, rows) -> SectionDataUsage(WeplanDate(millis), rows) }
                .sortedByDescending { it.sectionHeader.date.millis }
            uiThread { callback(sections) }
        }
    }

    private class SectionDataUsage(date: WeplanDate, rows: List<GlobalDataUsageStat>) :
        SectionItem<GlobalDataUsageNetworkSummary, GlobalDataUsageCellSummary> {

        override val sectionHeader = GlobalDataUsageNetworkSummary(
            date,
            rows.duration(),
            rows.mobile(),
            rows.wifi(),
            rows.filter { it.connection != ConnectionStat.WIFI }
                .groupBy { it.cellIdentity.networkOperator ?: "" }
                .map { (operator, carrierRows) ->
                    GlobalDataUsageNetworkSummary.CarrierInfo(operator, carrierRows.mobile(), carrierRows.duration())
                }
        )

        override val sectionItems = rows.groupBy { it.cellIdentity.nonEncriptedCellId }
            .map { (cellId, cellRows) ->
                val identity = cellRows.first().cellIdentity
                GlobalDataUsageCellSummary(
                    cellId,
                    CellTypeStat.values().firstOrNull { it.identityClazz.isInstance(identity) } ?: CellTypeStat.UNKNOWN,
                    identity.operatorNameShort ?: identity.operatorNameLong ?: "",
                    cellRows.wifi(),
                    cellRows.mobile(),
                    cellRows.duration()
                )
            }
            .sortedByDescending { it.wifiConsumption.bytes + it.mobileConsumption.bytes }

        private fun List<GlobalDataUsageStat>.duration() = TimeDuration.get(sumOf { it.duration.millis })
        private fun List<GlobalDataUsageStat>.wifi() =
            DataConsumption.get(filter { it.connection == ConnectionStat.WIFI }.map { it.dataConsumption })
        private fun List<GlobalDataUsageStat>.mobile() =
            DataConsumption.get(filter { it.connection != ConnectionStat.WIFI }.map { it.dataConsumption })
    }
}
