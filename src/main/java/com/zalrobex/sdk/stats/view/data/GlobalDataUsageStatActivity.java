/*
 * Global data usage stats screen where, unlike the date-based screens, each section item pairs a
 * GlobalDataUsageNetworkSummary with a GlobalDataUsageCellSummary drawn by
 * GlobalDataUsageStatAdapter, and the daily view is a GlobalDataUsageDailyView built on this
 * activity.
 */
package com.zalrobex.sdk.stats.view.data;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.view.BaseStatsActivity;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;

public final class GlobalDataUsageStatActivity extends BaseStatsActivity<SectionItem<? extends GlobalDataUsageNetworkSummary, GlobalDataUsageCellSummary>, GlobalDataUsageStatAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_global_data_usage;
    }

    @Override
    public DailySummaryView<SectionItem<GlobalDataUsageNetworkSummary, GlobalDataUsageCellSummary>, GlobalDataUsageStatAdapter> createDailySummaryView() {
        return new GlobalDataUsageDailyView(GlobalDataUsageStatActivity.this);
    }
}
