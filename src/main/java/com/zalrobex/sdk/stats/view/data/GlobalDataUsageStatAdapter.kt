/*
 * Feeds a sticky-header list from a fixed list of sections, each with an optional network summary
 * header and a list of per-cell summaries. Section and item counts come straight from that list.
 * The aggregation given at construction decides whether headers show an hour or a weekday date.
 * The casts in the bind methods hold because this adapter only ever creates GlobalDataUsageHeader
 * subclasses for headers and VideoHolder for items.
 */
package com.zalrobex.sdk.stats.view.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.setCellType
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

internal class GlobalDataUsageStatAdapter(
    private val aggregation: Aggregation,
    private val data:
    List<SectionItem<out GlobalDataUsageNetworkSummary, GlobalDataUsageCellSummary>>
) : SectioningAdapter() {

    /**
     * The section must be below data.size, the value getNumberOfSections reports, or the lookup
     * throws.
     */
    override fun doesSectionHaveHeader(section: Int): Boolean = data[section].hasHeader()

    override fun getNumberOfItemsInSection(section: Int): Int =
        data[section].sectionItems.size

    override fun getNumberOfSections(): Int = data.size

    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, section: Int, orientation: Int) {
        // A null section header skips binding entirely.
        data[section].sectionHeader?.let { (viewHolder as GlobalDataUsageHeader).bind(it) }
    }

    override fun onBindItemViewHolder(
        viewHolder: ItemViewHolder,
        section: Int,
        index: Int,
        orientation: Int
    ) {
        (viewHolder as VideoHolder).bind(data[section].sectionItems[index])
    }

    /**
     * Returns an empty placeholder view that matches the parent's width and wraps its content
     * height.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): GhostHeaderViewHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return GhostHeaderViewHolder(view)
    }

    /**
     * Custom aggregation also uses the hourly header, so only Daily aggregation shows weekday
     * dates.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup, orientation: Int): HeaderViewHolder =
        when (aggregation) {
            Aggregation.Daily -> GlobalDataUsageHeader.Daily(parent)
            is Aggregation.Custom, Aggregation.Hourly -> GlobalDataUsageHeader.Hourly(parent)
        }

    override fun onCreateItemViewHolder(parent: ViewGroup, orientation: Int): ItemViewHolder =
        VideoHolder(parent)


    /**
     * Shows one cell's summary row. The view is inflated into the parent's context unless the
     * caller passes one in.
     */
    class VideoHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.global_data_usage_stat, parent, false
        )
    ) : ItemViewHolder(view) {

        private fun formatAsHour(date: WeplanDate): String {
            val dt = date.millis
            return DateTimeFormat.forPattern("HH:mm").print(dt)
        }

        private fun rounded(d: Double) = String.format("%.2f", d)

        private val cellId: TextView = view.findViewById<TextView>(R.id.cellId)!!
        private val networkOperatorName: TextView = view.findViewById<TextView>(R.id.networkOperatorName)!!
        private val cellType: TextView = view.findViewById<TextView>(R.id.cellTypeStat)!!
        private val wifi: TextView = view.findViewById<TextView>(R.id.totalWifiConsumption)!!
        private val mobile: TextView = view.findViewById<TextView>(R.id.totalDataConsumption)!!
        private val duration: TextView = view.findViewById<TextView>(R.id.totalTimeDuration)!!

        // Every shown field is overwritten on each bind, so a recycled row keeps nothing from the
        // cell it showed before.
        fun bind(globalDataUsage: GlobalDataUsageCellSummary) {
            cellId.text = globalDataUsage.cellId

            cellType.setCellType(globalDataUsage.cellTypeStat)
            networkOperatorName.text = globalDataUsage.networkOperatorName

            wifi.text = "${globalDataUsage.wifiConsumption.toDecimalString()} "
            mobile.text = "${globalDataUsage.mobileConsumption.toDecimalString()} "
            duration.text = "${globalDataUsage.timeUsage.toComplexReadableTime()} "
        }
    }
}
