/*
 * Video analysis stats screen that fills in the title and daily view methods of BaseStatsActivity,
 * with section items pairing a date with a VideoStat shown through VideoStatAdapter and a
 * VideoDailyView.
 */
package com.zalrobex.sdk.stats.view.video;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.domain.video.VideoStat;
import com.zalrobex.sdk.stats.view.BaseStatsActivity;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;
import com.zalrobex.utils.date.WeplanDate;

public final class VideoStatActivity extends BaseStatsActivity<SectionItem<? extends WeplanDate,VideoStat>, VideoStatAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_video_analysis;
    }

    @Override
    public DailySummaryView<SectionItem<WeplanDate, VideoStat>, VideoStatAdapter> createDailySummaryView() {
        // A new view is built on each call and given this activity.
        return new VideoDailyView(VideoStatActivity.this);
    }
}
