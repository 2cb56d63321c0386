/*
 * Feeds a sticky-header list with sections of location-cell stats, one header per section followed
 * by one row per stat. Section and row indices map straight onto positions in data and in each
 * section's sectionItems. The kind of header depends on the aggregation: Daily gets a header
 * without a callback, while Hourly and Custom get the hourly header wired to dateCallback. Every
 * row uses the same holder, which inflates one layout, looks up its views once and fills them from
 * a stat on each bind. A tap on a row passes its stat to eventCallback.
 */
package com.zalrobex.sdk.stats.view.location.cell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.setCallStatus
import com.zalrobex.sdk.stats.view.utils.setCellType
import com.zalrobex.sdk.stats.view.utils.setCoverageCell
import com.zalrobex.sdk.stats.view.utils.setDbm
import com.zalrobex.sdk.stats.view.utils.setMobility
import com.zalrobex.sdk.stats.view.utils.setRadioStat
import com.zalrobex.sdk.stats.view.utils.setScreenStatus
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

internal class LocationCellStatAdapter(
    private val aggregation: Aggregation,
    private val data: List<SectionItem<WeplanDate, LocationCellStat>>,
    private val dateCallback: (WeplanDate) -> Unit,
    private val eventCallback: (LocationCellStat) -> Unit
) : SectioningAdapter() {

    override fun doesSectionHaveHeader(section: Int): Boolean {
        // Each SectionItem decides whether its section shows a header.
        return data[section].hasHeader()
    }

    override fun getNumberOfItemsInSection(section: Int): Int {
        return data[section].sectionItems.size
    }

    override fun getNumberOfSections() = data.size

    override fun onBindHeaderViewHolder(
        viewHolder: HeaderViewHolder,
        section: Int,
        sectionOrientation: Int
    ) {
        // sectionHeader may be null in the SectionItem type, and then nothing is bound. The cast
        // holds because every branch of onCreateHeaderViewHolder returns a DateHeader.
        data[section].sectionHeader?.let {
            (viewHolder as DateHeader).bind(it)
        }
    }

    /**
     * The cast holds because onCreateItemViewHolder always returns a LocationCellStatHolder.
     */
    override fun onBindItemViewHolder(
        viewHolder: ItemViewHolder,
        section: Int,
        position: Int,
        positionInSection: Int
    ) {
        (viewHolder as LocationCellStatHolder).bind(data[section].sectionItems[position])
    }

    /**
     * The ghost header is a bare View that fills the width and wraps its height.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): GhostHeaderViewHolder {
        val context: Context = parent.context
        val ghostView = View(context)
        ghostView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return GhostHeaderViewHolder(ghostView)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): HeaderViewHolder {
        // The when covers the Custom subclass and the Daily and Hourly objects. Custom falls back
        // to the same hourly header as Hourly.
        return when(aggregation) {
            is Aggregation.Custom -> {
                DateHeader.Hourly(parent, dateCallback)
            }
            Aggregation.Daily -> {
                DateHeader.Daily(parent)
            }
            Aggregation.Hourly -> {
                DateHeader.Hourly(parent, dateCallback)
            }
        }
    }

    /**
     * itemType is ignored, so every row shares one holder type and one layout.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): ItemViewHolder {
        return LocationCellStatHolder(
            parent,
            callback = eventCallback
        )
    }

    /**
     * By default the view is inflated from location_cell_item with attachToRoot false, so the list
     * itself attaches it.
     */
    class LocationCellStatHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.location_cell_item,
            parent,
            false
        ),
        private val callback: (LocationCellStat) -> Unit
    ): ItemViewHolder(view) {

        /**
         * Each lookup is forced non-null, so a layout missing any of these ids throws when the
         * holder is built rather than later during bind.
         */
        private val date: TextView = itemView.findViewById<TextView>(R.id.locationCellDate)!!
        private val cellInfo: TextView = itemView.findViewById<TextView>(R.id.locationCellCellInfo)!!
        private val cellDbm: TextView = itemView.findViewById<TextView>(R.id.locationCellDbm)!!
        private val location: TextView = itemView.findViewById<TextView>(R.id.locationCellLocationInfo)!!
        private val cellType: TextView = itemView.findViewById<TextView>(R.id.cellType)!!
        private val network: TextView = itemView.findViewById<TextView>(R.id.locationCellNetwork)!!
        private val sim: TextView = itemView.findViewById<TextView>(R.id.locationCellSim)!!
        private val cellDbmColor: ImageView = itemView.findViewById<ImageView>(R.id.locationCellDbmColor)!!
        private val screen: ImageView = itemView.findViewById<ImageView>(R.id.locationCellScreen)!!
        private val mobility: ImageView = itemView.findViewById<ImageView>(R.id.locationCellMobility)!!
        private val call: ImageView = itemView.findViewById<ImageView>(R.id.locationCellCall)!!
        private val dataCoverage: ImageView =
            itemView.findViewById<ImageView>(R.id.locationCellDataCoverage)!!
        private val voiceCoverage: ImageView =
            itemView.findViewById<ImageView>(R.id.locationCellVoiceCoverage)!!
        private val dataRadio: TextView = itemView.findViewById<TextView>(R.id.cellDataRadio)!!
        private val voiceRadio: TextView = itemView.findViewById<TextView>(R.id.cellVoiceRadio)!!

        /**
         * Prints a 24-hour time, for example 14:05, in the formatter's default time zone. A new
         * formatter is requested on each call.
         */
        private fun formatAsHour(date: WeplanDate): String = DateTimeFormat.forPattern("HH:mm").print(date.millis)

        fun bind(stat: LocationCellStat) {

            date.text = formatAsHour(stat.date)
            val simName = stat.simConnectionStat.simOperatorName
            val simId = stat.simConnectionStat.simOperator
            // Empty values are replaced one by one: an empty name with id "123" shows "Sim: N/A
            // (123)".
            sim.text = "Sim: ${if (simName.isNotEmpty()) simName else "N/A"} (${if (simId.isNotEmpty()) simId else "N/A"})"
            val simNetwork = stat.simConnectionStat.networkOperatorName
            val simNetworkId = stat.simConnectionStat.networkOperator
            network.text = "Network: ${if (simNetwork.isNotEmpty()) simNetwork else "N/A"} (${if (simNetworkId.isNotEmpty()) simNetworkId else "N/A"})"
            // Shows N/A when the cell data, its identity or the id is null.
            cellInfo.text = stat.cellDataStat?.identity?.nonEncriptedCellId
                ?: "N/A"
            // A dbm of -95 shows as "-95dbm". With no cell data or no signal it shows N/A.
            cellDbm.text = stat.cellDataStat?.signal?.let { "${it.dbm}dbm" } ?: "N/A"
            val location = stat.locationStat
            // The local location shadows the field, hence this.location. Accuracy 12 with elapsed
            // 300 and no speed gives "Accuracy: 12m (300ms)". A speed of 1.5 adds a second line,
            // "speed: 1.5m/s".
            this.location.text = "Accuracy: ${location.accuracy}m (${location.elapsedTimeInMillis}ms)" + (location.speedInMetersPerSecond?.let { "\nspeed: ${it}m/s" } ?: "")
            // With no cell data, these helpers receive a null type or dbm.
            cellType.setCellType(stat.cellDataStat?.type)
            cellDbmColor.setDbm(stat.cellDataStat?.signal?.dbm)
            screen.setScreenStatus(stat.screenStat)
            mobility.setMobility(stat.mobility)
            call.setCallStatus(stat.callStat)
            dataCoverage.setCoverageCell(stat.serviceState.dataCoverage, stat.cellDataStat?.type)
            voiceCoverage.setCoverageCell(stat.serviceState.voiceCoverage, stat.cellDataStat?.type)
            dataRadio.setRadioStat(stat.serviceState.dataRadioTechnology)
            voiceRadio.setRadioStat(stat.serviceState.voiceRadioTechnology)

            // The listener is set again on every bind, so a recycled row reports the stat it
            // currently shows and not an earlier one.
            itemView.setOnClickListener {
                callback(stat)
            }
        }
    }
}
