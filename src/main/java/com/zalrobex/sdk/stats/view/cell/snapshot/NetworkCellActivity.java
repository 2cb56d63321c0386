/*
 * Cell snapshot stats screen that, like the cell data screen, extends CellStatsActivity and gives
 * the title and a daily view of section items each pairing a date with a NetworkCellStat.
 */
package com.zalrobex.sdk.stats.view.cell.snapshot;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.domain.cell.NetworkCellStat;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.cell.CellStatsActivity;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;
import com.zalrobex.utils.date.WeplanDate;

/**
 * Activity displays NetworkCellStat stat info
 * <p>
 *  It extends from CellStatsActivity base class
 *
 */
public final class NetworkCellActivity extends CellStatsActivity<SectionItem<? extends WeplanDate, NetworkCellStat>, NetworkCellStatAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_cell_snapshot;
    }

    @Override
    public DailySummaryView<SectionItem<WeplanDate, NetworkCellStat>, NetworkCellStatAdapter> createDailySummaryView() {

        // Reads the current signal strength and cell type filters at call time and hands them to
        // the daily view together with this activity.
        return new NetworkCellDailyView(NetworkCellActivity.this,
                getCurrentSignalStrengthFilter(),
                getCellTypeFilter());
    }
}
