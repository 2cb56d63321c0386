package com.zalrobex.sdk.stats.view.indoor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

/** Indoor/outdoor samples, one text row each: time, connection, coverage, data seen, mobility, screen. */
class IndoorStatAdapter(
    private val aggregation: Aggregation,
    private val data: List<SectionItem<WeplanDate, IndoorStat>>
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

    override fun onCreateItemViewHolder(parent: ViewGroup, itemUserType: Int): ItemViewHolder =
        ItemViewHolder(TextView(parent.context).apply { setPadding(16, 4, 16, 4) })

    override fun onBindItemViewHolder(viewHolder: ItemViewHolder, sectionIndex: Int, itemIndex: Int, itemUserType: Int) {
        val stat = data[sectionIndex].sectionItems[itemIndex]
        (viewHolder.itemView as TextView).text = "${DateTimeFormat.forPattern("HH:mm").print(stat.date.millis)} " +
            "${stat.connection.readableName} ${stat.coverage.readableName} " +
            "(cell data ${if (stat.isCellDataAvailable) "yes" else "no"}, wifi data ${if (stat.isWifiDataAvailable) "yes" else "no"}) " +
            "${stat.mobility} screen ${stat.screenStat.value} ringer ${stat.ringerModeStat}"
    }

    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup) = GhostHeaderViewHolder(View(parent.context))
}
