/*
 * Call stats screen that fills in two BaseStatsActivity methods, giving a title string resource
 * and a daily summary view, with each section item pairing a date with a CallStat and drawn by
 * CallStatAdapter.
 */
package com.zalrobex.sdk.stats.view.call;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.domain.call.CallStat;
import com.zalrobex.sdk.stats.view.BaseStatsActivity;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;
import com.zalrobex.utils.date.WeplanDate;

/**
 * Activity that displays the device call stats
 *
 */
public final class CallActivity extends BaseStatsActivity<SectionItem<? extends WeplanDate,CallStat>, CallStatAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_call;
    }

    @Override
    public DailySummaryView<SectionItem<WeplanDate, CallStat>, CallStatAdapter> createDailySummaryView() {
        return new CallDailyView(CallActivity.this);
    }
}
