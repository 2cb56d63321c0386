package com.zalrobex.sdk.stats.view.throughput.global

import android.view.View
import android.view.ViewGroup
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.throughput.global.date
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.throughput.speedtest.SpeedTestAdapter
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.setConnection
import com.zalrobex.sdk.stats.view.utils.setCoverage
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

/** Throughput rows in the speed-test row layout: time, connection, coverage, app and speed. */
class GlobalThroughputAdapter(
    private val aggregation: Aggregation,
    private val data: List<SectionItem<WeplanDate, GlobalThroughputViewStat>>
) : SectioningAdapter() {

    override fun getNumberOfSections() = data.size

    override fun getNumberOfItemsInSection(sectionIndex: Int) = data[sectionIndex].sectionItems.size

    override fun doesSectionHaveHeader(sectionIndex: Int) = data[sectionIndex].hasHeader()

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerUserType: Int): HeaderViewHolder = when (aggregation) {
        Aggregation.Daily -> DateHeader.Daily(parent)
        Aggregation.Hourly, is Aggregation.Custom -> DateHeader.Hourly(parent)
    }

    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, sectionIndex: Int, headerUserType: Int) {
        (viewHolder as DateHeader).bind(data[sectionIndex].sectionHeader)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemUserType: Int): ItemViewHolder = ThroughputHolder(parent)

    override fun onBindItemViewHolder(viewHolder: ItemViewHolder, sectionIndex: Int, itemIndex: Int, itemUserType: Int) {
        (viewHolder as ThroughputHolder).bind(data[sectionIndex].sectionItems[itemIndex])
    }

    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup) = GhostHeaderViewHolder(View(parent.context))

    class ThroughputHolder(parent: ViewGroup) : ItemViewHolder(SpeedTestAdapter.ThroughputHolder(parent).itemView) {
        private val date = itemView.findViewById<android.widget.TextView>(com.zalrobex.sdk.stats.R.id.throughputDate)!!
        private val connection = itemView.findViewById<android.widget.ImageView>(com.zalrobex.sdk.stats.R.id.throughputConnection)!!
        private val coverage = itemView.findViewById<android.widget.ImageView>(com.zalrobex.sdk.stats.R.id.throughputCoverage)!!
        private val title = itemView.findViewById<android.widget.TextView>(com.zalrobex.sdk.stats.R.id.server)!!
        private val result = itemView.findViewById<android.widget.TextView>(com.zalrobex.sdk.stats.R.id.results)!!

        fun bind(row: GlobalThroughputViewStat) {
            date.text = DateTimeFormat.forPattern("HH:mm").print(row.stat.date.millis)
            connection.setConnection(row.stat.connection)
            coverage.setCoverage(row.stat.coverage)
            title.text = row.title
            result.text = row.stat.throughputReadable
        }
    }
}
