/*
 * Loads network-device stats for the interval around a chosen date and turns them into dated
 * sections for a sticky-header list. getData does the repository query and grouping inside
 * doAsync, then hands the finished list to the callback inside uiThread. Rows are grouped by the
 * date that the section aggregation parses from each row, and are sorted newest first both inside
 * each section and across sections. getAdapter then wraps that list in NetworkDevicesStatAdapter
 * with the same section aggregation.
 */
package com.zalrobex.sdk.stats.view.network.devices

import android.content.Context
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStatsRepository
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

class NetworkDevicesDailyView(context: Context) : DailySummaryView<SectionItem<WeplanDate, NetworkDevicesStat>, NetworkDevicesStatAdapter>(context) {

    override fun getData(aggregationGlobal: Aggregation, aggregationSection: Aggregation, date: WeplanDate, callback: (List<SectionItem<WeplanDate, NetworkDevicesStat>>) -> Unit) {
        doAsync {
            // The global aggregation sets the query window, while the section aggregation below
            // only decides how rows are bucketed.
            val interval =
                aggregationGlobal.getInterval(date)

            // Rows whose dates parseDate maps to the same millis share one section. groupBy keeps
            // the order in which keys are first seen, so the final sortedByDescending is what puts
            // the newest section first.
            val sections = repository
                .getData(interval.startDateTime, interval.endDateTime)
                .groupBy { aggregationSection.parseDate(it.date).millis }
                .map { SectionNetworkDevices(WeplanDate(it.key), it.value.sortedByDescending { stat -> stat.date.millis }) }
                .sortedByDescending { it.sectionHeader.millis }

            uiThread {
                callback(sections)
            }
        }
    }

    override fun getAdapter(aggregationSection: Aggregation, dataList: List<SectionItem<WeplanDate, NetworkDevicesStat>>): NetworkDevicesStatAdapter {
        return NetworkDevicesStatAdapter(
            aggregationSection,
            dataList
        )
    }

    /**
     * The repository is looked up from the context on first access, which is the first getData
     * call, and is reused afterwards.
     */
    private val repository: NetworkDevicesStatsRepository<NetworkDevicesStat> by lazy {
        context.getRepositoryStatsProvider().networkDevicesStatsRepository
    }

    /**
     * Immutable section holding one header date and its already sorted rows.
     */
    class SectionNetworkDevices(private val date: WeplanDate, private val data: List<NetworkDevicesStat>) :
        SectionItem<WeplanDate, NetworkDevicesStat> {

        override val sectionHeader: WeplanDate
            get() = date

        override val sectionItems: List<NetworkDevicesStat>
            get() = data
    }
}
