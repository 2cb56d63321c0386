/*
 * Adapts a list of date sections of network cell snapshots to a sticky-header sectioned list. Each
 * SectionItem in data becomes one section, with an optional date header and one row per
 * NetworkCellStat. The library asks for counts and holders through the overrides, and the section
 * and item indices it passes index straight into data. The counts reported here must therefore
 * match what the bind methods read. Header holders are picked by aggregation, while item holders
 * inflate network_cell_item and copy one stat into text and icon views through the view.utils
 * extension helpers.
 */
package com.zalrobex.sdk.stats.view.cell.snapshot

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.cell.NetworkCellStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.setConnection
import com.zalrobex.sdk.stats.view.utils.setCallStatus
import com.zalrobex.sdk.stats.view.utils.setCoverage
import com.zalrobex.sdk.stats.view.utils.setCellIdentityInfo
import com.zalrobex.sdk.stats.view.utils.setCellSignalInfo
import com.zalrobex.sdk.stats.view.utils.setCellType
import com.zalrobex.sdk.stats.view.utils.setNetworkState
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

internal class NetworkCellStatAdapter(
    private val aggregation: Aggregation,
    private val data: List<SectionItem<WeplanDate, out NetworkCellStat>>):
    SectioningAdapter(){

    override fun doesSectionHaveHeader(section: Int): Boolean {
        // Header presence is decided by each section item, so some sections can show a date header
        // while others do not.
        return data[section].hasHeader()
    }

    override fun getNumberOfItemsInSection(section: Int): Int {
        return data[section].sectionItems.size
    }

    override fun getNumberOfSections(): Int {
        return data.size
    }

    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, section: Int, position: Int) {
        // A null header skips binding. The cast relies on every header holder being built through
        // DateHeader in onCreateHeaderViewHolder.
        data[section].sectionHeader?.let { header ->
            (viewHolder as DateHeader).bind(header)
        }
    }

    override fun onBindItemViewHolder(
        viewHolder: ItemViewHolder,
        section: Int,
        item: Int,
        position: Int
    ) {
        (viewHolder as NetworkCellHolder).bind(data[section].sectionItems[item])
    }

    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): GhostHeaderViewHolder {
        // The ghost header is a blank full-width, wrap-content View that never gets bound.
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)

        return GhostHeaderViewHolder(view)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerViewType: Int): HeaderViewHolder {
        // Daily uses the daily header, and both Hourly and any Custom aggregation share the hourly
        // header. The when has no else, so a new aggregation case must be added here.
        return when(aggregation) {
            Aggregation.Daily -> DateHeader.Daily(parent)
            Aggregation.Hourly, is Aggregation.Custom -> DateHeader.Hourly(parent)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemViewType: Int): ItemViewHolder {
        // There is only one item layout, so itemViewType is ignored.
        return NetworkCellHolder(parent)
    }

    /**
     * Inflating against parent supplies its layout params, and attachToRoot is false because the
     * list attaches the row itself.
     */
    class NetworkCellHolder(parent: ViewGroup,
                            view: View = LayoutInflater.from(parent.context).inflate(R.layout.network_cell_item, parent, false)) : ItemViewHolder(view) {

        /**
         * Views are looked up once per holder, so rebinding a recycled holder does no view
         * searches.
         */
        private val cellId = view.findViewById<TextView>(R.id.cellId)
        private val duration = view.findViewById<TextView>(R.id.cellDuration)
        private val identity = view.findViewById<TextView>(R.id.cellIdentity)
        private val signal = view.findViewById<TextView>(R.id.cellSignal)
        private val date = view.findViewById<TextView>(R.id.cellDate)
        private val connection = view.findViewById<ImageView>(R.id.cellConnection)
        private val coverage = view.findViewById<ImageView>(R.id.cellCoverage)
        private val type = view.findViewById<TextView>(R.id.cellType)
        private val network = view.findViewById<TextView>(R.id.cellNetwork)
        private val call = view.findViewById<ImageView>(R.id.cellCallStatus)
        private val hint = view.findViewById<TextView>(R.id.cellHint)

        private fun WeplanDate.formatAsHour(): String {
            // Only hour and minute are printed (for example 14:05), so the day has to come from
            // the section header.
            return DateTimeFormat.forPattern("HH:mm").print(this.millis)
        }
        private fun Double.rounded(): String {
            return String.format("%.2f", this)
        }

        fun bind(networkStat: NetworkCellStat) {
            // The cell id gets a literal "Id: " prefix, while type, identity, signal, connection,
            // coverage, network and call status are rendered by the view.utils extension helpers.
            cellId.text = "Id: ${networkStat.cellStat.identity.cellId}"
            type.setCellType(networkStat.cellStat.type)
            duration.text = networkStat.duration.toComplexReadableTime()
            identity.setCellIdentityInfo(networkStat.cellStat.identity)
            signal.setCellSignalInfo(networkStat.cellStat.signal)
            date.text = networkStat.date.formatAsHour()
            connection.setConnection(networkStat.connectionStat)
            coverage.setCoverage(networkStat.networkStat.coverage)
            network.setNetworkState(networkStat.networkStat)
            call.setCallStatus(networkStat.callStatus)
        }
    }
}
