/*
 * Drives a sticky-header adapter from a list of dated call sections. The section count, header
 * presence and item counts all index straight into that list, so the list must not change while it
 * is shown. The aggregation passed in picks the header layout. Each row inflates call_item and
 * fills it from one CallStat, showing network, signal and cell both at the start and at the end of
 * the call.
 */
package com.zalrobex.sdk.stats.view.call

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.call.CallStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.setCallType
import com.zalrobex.sdk.stats.view.utils.setCsfb
import com.zalrobex.sdk.stats.view.utils.setNetworkState
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

class CallStatAdapter(
    private val aggregation: Aggregation,
    private val data: List<SectionItem<WeplanDate, CallStat>>
) : SectioningAdapter() {

    override fun doesSectionHaveHeader(section: Int): Boolean = data[section].hasHeader()

    override fun getNumberOfItemsInSection(section: Int): Int = data[section].sectionItems.size

    override fun getNumberOfSections(): Int = data.size

    override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder, section: Int, index: Int) {
        // A null header is skipped instead of bound. The cast assumes onCreateHeaderViewHolder
        // made the holder.
        data[section].sectionHeader?.let {
            (viewHolder as DateHeader).bind(it)
        }
    }

    override fun onBindItemViewHolder(
        viewHolder: SectioningAdapter.ItemViewHolder,
        section: Int,
        item: Int,
        position: Int
    ) {
        (viewHolder as CallHolder).bind(data[section].sectionItems[item])
    }

    /**
     * The ghost header is an empty full-width view with wrap_content height.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SectioningAdapter.GhostHeaderViewHolder(view)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): SectioningAdapter.HeaderViewHolder {
        // The when covers every Aggregation case, and Custom reuses the hourly header.
        return when (aggregation) {
            Aggregation.Daily -> DateHeader.Daily(parent)
            Aggregation.Hourly -> DateHeader.Hourly(parent)
            is Aggregation.Custom -> DateHeader.Hourly(parent)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): SectioningAdapter.ItemViewHolder = CallHolder(parent)

    /**
     * The default argument inflates call_item without attaching it, since the list attaches rows
     * itself.
     */
    class CallHolder(parent: ViewGroup, view: View = LayoutInflater.from(parent.context).inflate(R.layout.call_item, parent, false)) : SectioningAdapter.ItemViewHolder(view) {

        // Each !! throws while the holder is built if call_item lacks that id.
        private val date: TextView = view.findViewById<TextView>(R.id.callDate)!!

        private val duration: TextView = view.findViewById<TextView>(R.id.callDuration)!!

        private val offhook: TextView = view.findViewById<TextView>(R.id.callOffhook)!!

        private val csfb: ImageView = view.findViewById<ImageView>(R.id.callCsfb)!!

        private val type: ImageView = view.findViewById<ImageView>(R.id.callType)!!

        private val networkStart: TextView = view.findViewById<TextView>(R.id.callNetworkStart)!!

        private val cellDbmStart: TextView = view.findViewById<TextView>(R.id.cellDbmStart)!!

        private val cellIdStart: TextView = view.findViewById<TextView>(R.id.cellIdStart)!!

        private val networkEnd: TextView = view.findViewById<TextView>(R.id.callNetworkEnd)!!

        private val cellDbmEnd: TextView = view.findViewById<TextView>(R.id.cellDbmEnd)!!

        private val cellIdEnd: TextView = view.findViewById<TextView>(R.id.cellIdEnd)!!

        // Formats the call start as 24-hour time, for example 14:05, in Joda's default time zone.
        private fun formatAsHour(date: WeplanDate): String {
            return DateTimeFormat.forPattern("HH:mm").print(date.millis)
        }

        private fun Double.rounded(): String = "%.2f".format(this)

        // Start fields come from cellStart and networkStart, and end fields from cellEnd and
        // networkEnd.
        fun bind(callStat: CallStat) {
            date.text = formatAsHour(callStat.date)
            // Shows the type name in brackets before the total duration, and the offhook time goes
            // on its own line.
            duration.text = "[${callStat.callType.readableName}] ${callStat.totalDuration.toComplexReadableTime()}"
            offhook.text = "Offhook: ${callStat.offhookTime.toComplexReadableTime()}"
            csfb.setCsfb(callStat.hasCsfb())
            type.setCallType(callStat.type)
            networkStart.setNetworkState(callStat.networkStart)
            // The dBm value is printed unchanged with a suffix, so -85 shows as "-85dbm".
            cellDbmStart.text = "${callStat.cellStart.signal.dbm}dbm"
            cellIdStart.text = callStat.cellStart.identity.nonEncriptedCellId
            networkEnd.setNetworkState(callStat.networkEnd)
            cellDbmEnd.text = "${callStat.cellEnd.signal.dbm}dbm"
            cellIdEnd.text = callStat.cellEnd.identity.nonEncriptedCellId
        }
    }



}
