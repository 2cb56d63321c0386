/*
 * Feeds speed test results, grouped into sections, to a sticky-header list. Each entry of data is
 * one list section. Its header, when present, is bound through a DateHeader chosen by the
 * aggregation, and each item is bound through ThroughputHolder. ThroughputHolder shows the time,
 * connection, coverage and server, plus a multi-line result text. The section and item indexes
 * that SectioningAdapter passes in index directly into data and sectionItems.
 */
package com.zalrobex.sdk.stats.view.throughput.speedtest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.throughput.speedtest.SpeedTestStat
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.setConnection
import com.zalrobex.sdk.stats.view.utils.setCoverage
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

class SpeedTestAdapter(private val aggregation: Aggregation, data: List<SectionItem<WeplanDate, SpeedTestStat>>) : SectioningAdapter() {

    private val data: List<SectionItem<WeplanDate, SpeedTestStat>> = data

    /**
     * Whether a section shows a header is decided entirely by its SectionItem.
     */
    override fun doesSectionHaveHeader(section: Int): Boolean {
        return data[section].hasHeader()
    }

    override fun getNumberOfItemsInSection(section: Int): Int {
        return data[section].sectionItems.size
    }

    override fun getNumberOfSections(): Int {
        return data.size
    }

    override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder, section: Int, headerIndex: Int) {
        // A section with no header value leaves the holder unbound.
        data[section].sectionHeader?.let {
            val dateHeader = viewHolder as DateHeader
            dateHeader.bind(it)
        }
    }

    override fun onBindItemViewHolder(viewHolder: SectioningAdapter.ItemViewHolder, section: Int, item: Int, position: Int) {
        val throughputHolder = viewHolder as ThroughputHolder
        throughputHolder.bind(data[section].sectionItems[item])
    }

    /**
     * The ghost header is a blank view that spans the full width and wraps its height.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SectioningAdapter.GhostHeaderViewHolder(view)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): SectioningAdapter.HeaderViewHolder {
        // Daily aggregation uses the daily header, while custom ranges and hourly aggregation both
        // use the hourly header.
        return when (aggregation) {
            Aggregation.Daily -> DateHeader.Daily(parent)
            is Aggregation.Custom,
            Aggregation.Hourly -> DateHeader.Hourly(parent)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): SectioningAdapter.ItemViewHolder {
        return ThroughputHolder(parent)
    }

    class ThroughputHolder(
            parent: ViewGroup,
            view: View = LayoutInflater.from(parent.context).inflate(R.layout.speedtest_item, parent, false))
        : SectioningAdapter.ItemViewHolder(view) {

        /**
         * Each lookup throws while the holder is being built if speedtest_item lacks the id.
         */
        private val date: TextView = view.findViewById<TextView>(R.id.throughputDate)!!
        private val connection: ImageView = view.findViewById<ImageView>(R.id.throughputConnection)!!
        private val coverage: ImageView = view.findViewById<ImageView>(R.id.throughputCoverage)!!
        private val server: TextView = view.findViewById<TextView>(R.id.server)!!
        private val result: TextView = view.findViewById<TextView>(R.id.results)!!

        /**
         * Prints the timestamp as 24-hour hours and minutes in Joda's default time zone, so a
         * quarter past two in the afternoon becomes 14:15.
         */
        private fun WeplanDate.formatAsHour(): String {
            val dateFormatter = DateTimeFormat.forPattern("HH:mm")
            return dateFormatter.print(millis)
        }

        fun bind(speedTestStat: SpeedTestStat) {
            date.text = speedTestStat.date.formatAsHour()
            connection.setConnection(speedTestStat.connection)
            coverage.setCoverage(speedTestStat.coverage)
            server.text = speedTestStat.server

            // Any missing measurement prints N/A in place of the value and its unit.
            val latency = speedTestStat.latency?.let { "${it}ms" } ?: "N/A"
            val jitter = speedTestStat.jitter?.let { "${it}ms" } ?: "N/A"
            val downloadThroughput = speedTestStat.downloadThroughput?.let { "${it}Mbps" } ?: "N/A"
            val uploadThroughput = speedTestStat.uploadThroughput?.let { "${it}Mbps" } ?: "N/A"

            // The first line holds latency, jitter and pings succeeded over pings sent. Download
            // and upload each follow on their own line. If no jitter or upload value is recorded,
            // those two fields read N/A.
            result.text = "Latency: $latency, " +
                    "Jitter: $jitter, " +
                    "Success: ${speedTestStat.pingSuccess}/${speedTestStat.pingTotal}\n" +
                    "Download: $downloadThroughput\n" +
                    "Upload: $uploadThroughput"
        }
    }

}
