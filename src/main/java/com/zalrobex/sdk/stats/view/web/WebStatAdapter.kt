/*
 * Feeds a sticky-header list of web stat entries grouped into sections, one section per
 * SectionItem with a date as its header. SectioningAdapter takes section and item counts from
 * data, then creates and binds date headers, whose style follows aggregation, and WebHolder rows.
 * Each WebHolder row shows the page time, URL, load time or error, and a stacked bar of timing
 * phases from getLayerList. Tapping a snapshot opens ScreenshotActivity.
 */
package com.zalrobex.sdk.stats.view.web

import android.annotation.SuppressLint
import org.joda.time.format.DateTimeFormat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.web.WebStatInfo
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.HorizontalStackedCustomView
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import org.zakariya.stickyheaders.SectioningAdapter

class WebStatAdapter(
    private val aggregation: Aggregation,
    private val data: List<SectionItem<WeplanDate, WebStatInfo>>
) : SectioningAdapter() {

    override fun getNumberOfSections(): Int {
        return data.size
    }

    override fun doesSectionHaveHeader(section: Int): Boolean {
        return data[section].hasHeader()
    }

    override fun getNumberOfItemsInSection(section: Int): Int {
        return data[section].sectionItems.size
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): SectioningAdapter.HeaderViewHolder {
        // Custom aggregation reuses the hourly header, and only Daily gets the daily style. The
        // when covers every Aggregation case with no else branch.
        return when (aggregation) {
            Aggregation.Hourly -> DateHeader.Hourly(parent)
            Aggregation.Daily -> DateHeader.Daily(parent)
            is Aggregation.Custom -> DateHeader.Hourly(parent)
        }
    }

    override fun onBindHeaderViewHolder(holder: SectioningAdapter.HeaderViewHolder, section: Int, headerType: Int) {
        // Only WeplanDate headers are bound. Any other header value leaves a recycled holder
        // showing its previous content.
        when (val sectionHeader = data[section].sectionHeader) {
            is WeplanDate -> (holder as DateHeader).bind(sectionHeader)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): SectioningAdapter.ItemViewHolder {
        return WebHolder(parent)
    }

    /**
     * Both casts assume every item is a WebStatInfo. The holder cast holds because
     * onCreateItemViewHolder only ever creates WebHolder.
     */
    override fun onBindItemViewHolder(holder: SectioningAdapter.ItemViewHolder, section: Int, position: Int, type: Int) {
        (holder as WebHolder).bind(data[section].sectionItems[position] as WebStatInfo)
    }

    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        // An empty view with full width and wrap-content height, so it has no content of its own.
        val ghostHeader = View(parent.context)
        ghostHeader.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return SectioningAdapter.GhostHeaderViewHolder(ghostHeader)
    }

    class WebHolder(private val parent: ViewGroup, view: View = LayoutInflater.from(parent.context).inflate(R.layout.web_item, parent, false)) : SectioningAdapter.ItemViewHolder(view) {

        /**
         * The !! makes a layout that lacks any of these ids fail when the holder is built rather
         * than later, during bind.
         */
        private val snapshot: ImageView = view.findViewById<ImageView>(R.id.snapshot)!!
        private val date: TextView = view.findViewById<TextView>(R.id.date)!!
        private val url: TextView = view.findViewById<TextView>(R.id.url)!!
        private val loadDuration: TextView = view.findViewById<TextView>(R.id.loadDuration)!!
        private val dimensions: TextView = view.findViewById<TextView>(R.id.dimensions)!!
        private val dataContainer: View = view.findViewById<View>(R.id.dataContainer)!!
        private val timingDelta: HorizontalStackedCustomView = view.findViewById<HorizontalStackedCustomView>(R.id.webTimingDelta)!!
        /**
         * Bar width is the parent's width at the time the holder is created minus 72dp. For
         * example, 1080px at density 2.0 gives 1080 - 144 = 936px. The width is not recomputed for
         * later binds.
         */
        private val timingWidth: Int = parent.width - dataContainer.context.getPixels(72)

        @SuppressLint("SetTextI18n")
        fun bind(webStat: WebStatInfo) {
            date.text = webStat.date.formatAsHour()
            url.text = webStat.url
            // Rows with an error show no duration. For example, totalTime 845 with no error shows
            // "845ms".
            loadDuration.text = if(webStat.errorCode == null) "${webStat.totalTime}ms" else ""
            // With an error the text is "[code] description"; otherwise it shows the page size,
            // for example "(1080, 1920)".
            dimensions.text = webStat.errorCode?.let { "[$it] ${webStat.errorDescription}" } ?: "(${webStat.width}, ${webStat.height})"

            timingDelta.setRawData(webStat.getLayerList(itemView.context), timingWidth)

            // Holders are recycled, so both branches set the image and the click listener. The
            // empty listener replaces one left over from an earlier row that had a snapshot.
            webStat.snapshot?.let {
                snapshot.setImageBitmap(it)
                snapshot.setOnClickListener {
                    Logger.info("Click on WebStat with id: ${webStat.id}")
                    itemView.context.startActivity(ScreenshotActivity.getIntent(itemView.context, webStat))
                }
            } ?: run {
                snapshot.setImageResource(R.drawable.ic_chrome)
                snapshot.setOnClickListener {  }
            }
        }

        class WebLayer(
            private val context: Context,
            @ColorRes private val colorRes: Int,
            override val segment: Long
        ): HorizontalStackedCustomView.Layer {
            /**
             * The colour is looked up from the resource on every read, through this layer's
             * context.
             */
            override val color: Int
                get() = context.resources.getColor(colorRes)
        }

        /**
         * Ten timing phases in a fixed order, from redirect to load. Each phase's value becomes
         * its segment, and the whole list is handed to HorizontalStackedCustomView in this order.
         */
        private fun WebStatInfo.getLayerList(context: Context): List<HorizontalStackedCustomView.Layer> {
            return listOf(
                WebLayer(context, R.color.web_redirect, this.redirect),
                WebLayer(context, R.color.web_app_cache, this.appCache),
                WebLayer(context, R.color.web_dns, this.dns),
                WebLayer(context, R.color.web_tcp, this.tcp),
                WebLayer(context, R.color.web_request, this.request),
                WebLayer(context, R.color.web_response, this.response),
                WebLayer(context, R.color.web_unload, this.unload),
                WebLayer(context, R.color.web_processing, this.processing),
                WebLayer(context, R.color.web_dom, this.domContentLoaded),
                WebLayer(context, R.color.web_load, this.load)
            )
        }

        private fun Double.rounded(): String {
            return String.format("%.2f", this)
        }

        private fun WeplanDate.formatAsHour(): String {
            // Joda prints the millis as a 24-hour hour and minute in the default time zone, for
            // example "14:05".
            return DateTimeFormat.forPattern("HH:mm").print(this.millis)
        }

        private fun Context.getPixels(dips: Int): Int {
            // Converts dp to pixels by truncating the product. For example, 72dp at density 2.625
            // gives 189.
            return (dips * resources.displayMetrics.density).toInt()
        }

    }
}
