/*
 * Binds the dated sections to a SectioningAdapter from the sticky-headers library. Section indexes
 * map straight onto the list, and item offsets map onto each section's sectionItems. The header
 * holder type depends on the aggregation passed in. Items are bound through
 * NetworkDevicesStatHolder, which fills one row's text fields and location icon. Ghost headers are
 * plain empty views.
 */
package com.zalrobex.sdk.stats.view.network.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.setLocation
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat as DateFormatter
import org.zakariya.stickyheaders.SectioningAdapter

class NetworkDevicesStatAdapter(private val aggregation: Aggregation, private val data: List<SectionItem<WeplanDate, NetworkDevicesStat>>) :
    SectioningAdapter() {

    override fun doesSectionHaveHeader(section: Int): Boolean {
        return data[section].hasHeader()
    }

    override fun getNumberOfItemsInSection(section: Int): Int {
        return data[section].sectionItems.size
    }

    override fun getNumberOfSections(): Int {
        return data.size
    }

    override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder, section: Int, headerUserType: Int) {
        val date = data[section].sectionHeader
        // A header is bound only when the section has a date. The cast relies on
        // onCreateHeaderViewHolder always returning a DateHeader subtype.
        if (date != null) {
            (viewHolder as DateHeader).bind(date)
        }
    }

    override fun onBindItemViewHolder(viewHolder: SectioningAdapter.ItemViewHolder, section: Int, offset: Int, itemUserType: Int) {
        (viewHolder as NetworkDevicesStatHolder).bind(data[section].sectionItems[offset])
    }

    /**
     * The ghost header is an empty View that spans the parent's width and wraps its height.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        val view = View(parent.context)
        view.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SectioningAdapter.GhostHeaderViewHolder(view)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerUserType: Int): SectioningAdapter.HeaderViewHolder {
        // headerUserType is ignored, and the header style comes only from the aggregation. As an
        // expression, this when must cover every Aggregation case. Custom reuses the hourly
        // header.
        return when (aggregation) {
            Aggregation.Daily -> DateHeader.Daily(
                parent
            )
            Aggregation.Hourly -> DateHeader.Hourly(
                parent
            )
            is Aggregation.Custom -> DateHeader.Hourly(
                parent
            )
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, type: Int): SectioningAdapter.ItemViewHolder {
        return NetworkDevicesStatHolder(parent)
    }

    /**
     * By default the row layout is inflated against the parent without attaching it, because the
     * RecyclerView attaches item views itself.
     */
    class NetworkDevicesStatHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context).inflate(R.layout.network_devices_item, parent, false)
    ) : SectioningAdapter.ItemViewHolder(view) {

        /**
         * Each lookup uses !!, so a layout missing any of these ids throws as soon as the holder
         * is created.
         */
        private val date: TextView = view.findViewById<TextView>(R.id.networkDevicesDate)!!
        private val ssid: TextView = view.findViewById<TextView>(R.id.networkDevicesSsid)!!
        private val bssid: TextView = view.findViewById<TextView>(R.id.networkDevicesBssid)!!
        private val ip: TextView = view.findViewById<TextView>(R.id.networkDevicesIp)!!
        private val networkDevicesCount: TextView = view.findViewById<TextView>(R.id.networkDevicesCount)!!
        private val location: ImageView = view.findViewById<ImageView>(R.id.networkDevicesLocation)!!

        /**
         * Formats the time as 24-hour hours and minutes, e.g. 21:07, in Joda's default time zone.
         * The section header carries the date part.
         */
        private fun formatAsHour(date: WeplanDate): String =
            DateFormatter.forPattern("HH:mm").print(date.millis)

        fun bind(stat: NetworkDevicesStat) {
            date.text = formatAsHour(stat.date)
            ssid.text = stat.ssid
            bssid.text = stat.bssid
            ip.text = stat.ip
            // The device count is shown as a plain integer string.
            networkDevicesCount.text = stat.connectedDevicesCount().toString()
            // The location indicator is turned on only when the stat carries a locationStat.
            location.setLocation(stat.locationStat != null)
        }

    }
}
