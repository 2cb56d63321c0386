/*
 * Shows video playback stats in a sticky-header list, with one section per date bucket and
 * VideoStat rows in each section. The sectioning library asks for section and item counts, then
 * creates and binds header and item holders, using the section and item index to look up the data
 * list. The aggregation picks the DateHeader holder for every header once. Every row uses
 * VideoHolder, which fills the text fields and status icons from one VideoStat.
 */
package com.zalrobex.sdk.stats.view.video

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.video.VideoStat
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DateHeader
import com.zalrobex.sdk.stats.view.utils.setCallStatus
import com.zalrobex.sdk.stats.view.utils.setConnection
import com.zalrobex.sdk.stats.view.utils.setCoverage
import com.zalrobex.sdk.stats.view.utils.setMobility
import com.zalrobex.sdk.stats.view.utils.setScreenStatus
import com.zalrobex.sdk.stats.view.utils.toSpannedText
import com.zalrobex.utils.date.WeplanDate
import org.joda.time.format.DateTimeFormat
import org.zakariya.stickyheaders.SectioningAdapter

/**
 * The aggregation only decides the header holder type. The data must already be in display order,
 * because section and item positions index straight into it.
 */
class VideoStatAdapter(
    private val aggregation: Aggregation,
    data: List<SectionItem<WeplanDate, VideoStat>>
) : SectioningAdapter() {

    private val data: List<SectionItem<WeplanDate, VideoStat>> = data

    override fun doesSectionHaveHeader(section: Int): Boolean {
        return data[section].hasHeader()
    }

    override fun getNumberOfItemsInSection(section: Int): Int {
        return data[section].sectionItems.size
    }

    override fun getNumberOfSections(): Int {
        return data.size
    }

    /**
     * A section whose header is null is left unbound. The cast relies on onCreateHeaderViewHolder
     * only returning DateHeader holders.
     */
    override fun onBindHeaderViewHolder(viewHolder: SectioningAdapter.HeaderViewHolder, section: Int, headerUserType: Int) {
        val header = data[section].sectionHeader ?: return
        (viewHolder as DateHeader).bind(header)
    }

    override fun onBindItemViewHolder(viewHolder: SectioningAdapter.ItemViewHolder, section: Int, itemIndex: Int, itemUserType: Int) {
        (viewHolder as VideoHolder).bind(data[section].sectionItems[itemIndex])
    }

    /**
     * Gives the library's ghost header slot a plain view with full width and wrap-content height.
     * The view has no content to bind.
     */
    override fun onCreateGhostHeaderViewHolder(parent: ViewGroup): SectioningAdapter.GhostHeaderViewHolder {
        return SectioningAdapter.GhostHeaderViewHolder(View(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })
    }

    /**
     * Daily gets the daily header, while Hourly and any Custom aggregation both get the hourly
     * header. The when is exhaustive, so any new Aggregation subtype has to be handled here.
     */
    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerUserType: Int): SectioningAdapter.HeaderViewHolder {
        return when(aggregation) {
            Aggregation.Daily -> DateHeader.Daily(parent)
            Aggregation.Hourly -> DateHeader.Hourly(parent)
            is Aggregation.Custom -> DateHeader.Hourly(parent)
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, itemUserType: Int): SectioningAdapter.ItemViewHolder {
        return VideoHolder(parent)
    }

    class VideoHolder(
        parent: ViewGroup,
        view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.video_item, parent, false)
    ) : SectioningAdapter.ItemViewHolder(view) {
        /**
         * Each lookup throws when the holder is created if video_item lacks the id, so the failure
         * does not wait until bind.
         */
        private val date: TextView = view.findViewById<TextView>(R.id.callDate)!!
        private val mediaTitle: TextView = view.findViewById<TextView>(R.id.mediaTitle)!!
        private val timing: TextView = view.findViewById<TextView>(R.id.videoAnalysisTiming)!!
        private val load: TextView = view.findViewById<TextView>(R.id.videoAnalysisLoad)!!
        private val end: TextView = view.findViewById<TextView>(R.id.videoAnalysisEnd)!!
        private val connection: ImageView = view.findViewById<ImageView>(R.id.videoConnection)!!
        private val coverage: ImageView = view.findViewById<ImageView>(R.id.videoCoverage)!!
        private val call: ImageView = view.findViewById<ImageView>(R.id.videoCallStatus)!!
        private val mobility: ImageView = view.findViewById<ImageView>(R.id.videoMobility)!!
        private val screen: ImageView = view.findViewById<ImageView>(R.id.videoScreenStatus)!!

        private fun WeplanDate.formatAsHour(): String {
            // A new formatter is built on each call. HH is a 24-hour clock, so an afternoon start
            // shows as, for example, 14:05.
            val dateFormatter = DateTimeFormat.forPattern("HH:mm")
            return dateFormatter.print(millis)
        }

        private fun rounded(value: Double): String {
            return "%.2f".format(value)
        }

        fun bind(videoStat: VideoStat) {
            date.text = videoStat.date.formatAsHour()
            // The title is followed by the resolution, so a 1920 by 1080 video reads "Title
            // (1920x1080)".
            mediaTitle.text = "${videoStat.videoInfo.mediaTitle} (${videoStat.videoInfo.width}x${videoStat.videoInfo.height})"
            // The <b> tags mark the labels for toSpannedText. The number in parentheses after the
            // buffering time is the buffering count.
            timing.text = "<b>Start:</b> ${videoStat.startMillis}ms, <b>Buffering:</b> ${videoStat.bufferingMillis}ms (${videoStat.bufferingCounter}), <b>Playing:</b> ${videoStat.playingMillis}ms".toSpannedText()
            // The estimated bit rate is divided by 1024 before it is labelled kb/s.
            load.text = "<b>Load:</b> ${videoStat.loadBytes}B, ${videoStat.loadMillis}ms, ${videoStat.bitRateEstimated / 1024}kb/s".toSpannedText()
            end.text = "<b>EndReason:</b> ${videoStat.endReason}, <b>BufferEnd:</b> ${videoStat.bufferEndMillis}ms".toSpannedText()

            // Each status icon is set by its own extension helper from the matching VideoStat
            // field.
            connection.setConnection(videoStat.connection)
            coverage.setCoverage(videoStat.coverage)
            call.setCallStatus(videoStat.callStatus)
            mobility.setMobility(videoStat.mobility)
            screen.setScreenStatus(videoStat.screenStatus)
        }
    }
}
