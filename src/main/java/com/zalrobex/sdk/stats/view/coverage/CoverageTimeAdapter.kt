/*
 * Feeds a sticky-header list of coverage-time statistics grouped into sections. Each SectionItem
 * in data is one section, and its sectionItems become rows drawn by CoverageHolder. When hasHeader
 * is true, the section's sectionHeader date and its whole item list go to CoverageHeaderHolder.
 * That holder prints the time and fills a coverage summary using the adapter's aggregation.
 */
package com.zalrobex.sdk.stats.view.coverage

import android.view.LayoutInflater
import org.joda.time.format.DateTimeFormat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.HorizontalStackedCoverageView
import com.zalrobex.sdk.stats.view.utils.setCallStatus
import com.zalrobex.utils.date.WeplanDate
import org.zakariya.stickyheaders.SectioningAdapter

internal class CoverageTimeAdapter(private val aggregation: Aggregation, private val data: List<SectionItem<WeplanDate, CoverageTimeStat>>) :
    SectioningAdapter() {
    override fun getNumberOfSections(): Int = data.size
    override fun getNumberOfItemsInSection(section: Int): Int = data[section].sectionItems.size
    override fun doesSectionHaveHeader(section: Int): Boolean = data[section].hasHeader()
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): SectioningAdapter.ItemViewHolder =
        CoverageHolder(parent)
    override fun onCreateHeaderViewHolder(parent: ViewGroup, viewType: Int): SectioningAdapter.HeaderViewHolder =
        CoverageHeaderHolder(parent)
    /**
     * The ghost header is an empty placeholder view, full width with wrap-content height, and
     * nothing is ever bound to it.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        val view = View(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return SectioningAdapter.GhostHeaderViewHolder(view)
    }
    override fun onBindItemViewHolder(viewHolder: SectioningAdapter.ItemViewHolder, section: Int, index: Int, itemType: Int) {
        val item = data[section].sectionItems[index]
        // The cast holds because onCreateItemViewHolder returns a CoverageHolder for every
        // viewType. Adding another item type means branching both here and there.
        val holder = viewHolder as CoverageHolder
        holder.bind(item)
    }
    override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder, section: Int, headerType: Int) {
        val item = data[section]
        val holder = viewHolder as CoverageHeaderHolder
        // sectionHeader is forced non-null, so any section whose hasHeader returns true must carry
        // a header date or binding throws.
        holder.bind(aggregation, item.sectionHeader!!, item.sectionItems)
    }

    class CoverageHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context).inflate(R.layout.coverage_item, parent, false)
    ) : SectioningAdapter.ItemViewHolder(view) {
        private val logo = view.findViewById<ImageView>(R.id.coverageIcon)
        private val callState = view.findViewById<ImageView>(R.id.callStateIcon)
        private val value = view.findViewById<TextView>(R.id.coverageValue)
        fun bind(coverageStat: CoverageTimeStat) {
            // The label joins the readable coverage name and the readable duration with a colon.
            // The icon tint below is chosen from the same detailed coverage value.
            value.text = "${coverageStat.getCoverageDetailed().readableName}: ${coverageStat.duration.toComplexReadableTime()}"
            logo.imageTintList = androidx.core.content.ContextCompat.getColorStateList(
                itemView.context,
                when (coverageStat.getCoverageDetailed()) {
                    CoverageDetailed.Unknown -> R.color.coverage_unknown
                    CoverageDetailed.Off -> R.color.coverage_off
                    CoverageDetailed.Limited -> R.color.coverage_limited
                    CoverageDetailed.SimUnavailable -> R.color.coverage_sim
                    CoverageDetailed.Null -> R.color.coverage_null
                    CoverageDetailed.Coverage2G -> R.color.coverage_2g
                    CoverageDetailed.Coverage3G -> R.color.coverage_3g
                    CoverageDetailed.Coverage4G -> R.color.coverage_4g
                    CoverageDetailed.Coverage5GRestricted -> R.color.coverage_5g_restricted
                    CoverageDetailed.Coverage5GAvailable -> R.color.coverage_5g_available
                    CoverageDetailed.Coverage5GConnected -> R.color.coverage_5g_connected
                }
            )
            callState.setCallStatus(coverageStat.callStatus)
        }
    }

    class CoverageHeaderHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context).inflate(R.layout.coverage_header_item, parent, false)
    ) : SectioningAdapter.HeaderViewHolder(view) {
        private val date = view.findViewById<TextView>(R.id.coverageTime)
        private val summary = view.findViewById<HorizontalStackedCoverageView>(R.id.coverageSummary)
        fun bind(aggregation: Aggregation, date: WeplanDate, data: List<CoverageTimeStat>) {
            this.date.text = formatAsHour(date)
            // The summary view receives every stat in the section, not a single one, together with
            // the adapter's aggregation.
            summary.setRawData(aggregation, data)
        }
        private fun formatAsHour(date: WeplanDate): String =
            DateTimeFormat.forPattern("HH:mm").print(date.millis)
    }
}
