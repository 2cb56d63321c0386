/*
 * Cell data stats screen built on CellStatsActivity, which supplies the signal strength and cell
 * type filters; it gives the title and a daily view of section items that each pair a date with a
 * CellDataStat.
 */
package com.zalrobex.sdk.stats.view.cell.data;

import com.zalrobex.sdk.stats.R;
import com.zalrobex.sdk.stats.domain.cell.CellDataStat;
import com.zalrobex.sdk.stats.view.SectionItem;
import com.zalrobex.sdk.stats.view.cell.CellStatsActivity;
import com.zalrobex.sdk.stats.view.utils.DailySummaryView;
import com.zalrobex.utils.date.WeplanDate;

/**
 * Activity displays CellData stat info
 * <p>
 *  It extends from CellStatsActivity base class
 *
 */
public final class CellDataActivity extends CellStatsActivity<SectionItem<? extends WeplanDate, CellDataStat>, CellDataStatAdapter> {

    @Override
    public int getTitleResource() {
        return R.string.stat_cell_data;
    }

    @Override
    public DailySummaryView<SectionItem<WeplanDate, CellDataStat>, CellDataStatAdapter> createDailySummaryView() {

        // The filter values are read when this method runs and passed in, so the new view starts
        // from the current selection.
        return new CellDataDailyView(CellDataActivity.this,
                getCurrentSignalStrengthFilter(),
                getCellTypeFilter());
    }
}
