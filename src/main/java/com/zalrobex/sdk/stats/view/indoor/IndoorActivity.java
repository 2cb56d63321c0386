/*
 * Indoor and outdoor stats screen that fills in the title and daily view methods of
 * BaseStatsActivity, showing section items that pair a date with an IndoorStat through
 * IndoorStatAdapter and an IndoorDailyView.
 */
package com.zalrobex.sdk.stats.view.indoor;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat;
import com.zalrobex.sdk.stats.view.BaseStatsActivity;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;
import com.zalrobex.utils.date.WeplanDate;

public final class IndoorActivity extends BaseStatsActivity<SectionItem<? extends WeplanDate,IndoorStat>, IndoorStatAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_indoor_outdoor;
    }

    @Override
    public DailySummaryView<SectionItem<WeplanDate, IndoorStat>, IndoorStatAdapter> createDailySummaryView() {
        // The view receives this activity instance.
        return new IndoorDailyView(IndoorActivity.this);
    }
}
