/*
 * Global throughput stats screen on BaseThroughputActivity, showing section items that pair a date
 * with a GlobalThroughputViewStat through GlobalThroughputAdapter.
 */
package com.zalrobex.sdk.stats.view.throughput.global;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.throughput.BaseThroughputActivity;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;
import com.zalrobex.utils.date.WeplanDate;

public final class GlobalThroughputActivity extends BaseThroughputActivity<SectionItem<? extends WeplanDate,GlobalThroughputViewStat>, GlobalThroughputAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_global_throughput;
    }

    @Override
    public DailySummaryView<SectionItem<WeplanDate, GlobalThroughputViewStat>, GlobalThroughputAdapter> createDailySummaryView() {
        // The throughput filter from BaseThroughputActivity is read when the view is created and
        // passed in together with this activity.
        return new GlobalThroughputDailyView(GlobalThroughputActivity.this, getThroughputFilter());
    }

}
