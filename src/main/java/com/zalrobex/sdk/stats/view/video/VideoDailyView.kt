package com.zalrobex.sdk.stats.view.video

import android.content.Context
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.domain.video.VideoStat
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.sdk.stats.view.utils.toDateSections
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.date.WeplanDate

/** A day of video analyses, as stored in the stats database, in sections of the section aggregation. */
class VideoDailyView(context: Context) : DailySummaryView<SectionItem<WeplanDate, VideoStat>, VideoStatAdapter>(context) {

    override fun getAdapter(aggregationSection: Aggregation, dataList: List<SectionItem<WeplanDate, VideoStat>>) =
        VideoStatAdapter(aggregationSection, dataList)

    override fun getData(
        aggregationGlobal: Aggregation,
        aggregationSection: Aggregation,
        date: WeplanDate,
        callback: (List<SectionItem<WeplanDate, VideoStat>>) -> Unit
    ) {
        doAsync {
            val interval = aggregationGlobal.getInterval(date)
            val sections = SdkStatsRoomDatabaseFactory.get(context).videoDao
                .getByDateInterval(interval.startDateTime, interval.endDateTime)
                .toDateSections<VideoStat>(aggregationSection) { it.date }
            uiThread { callback(sections) }
        }
    }
}
