package com.zalrobex.sdk.stats.repository.location.cell.datasource;

import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * create accepts any LocationCellStat, while getData returns the stored MODEL rows dated in [fromDate, toDate].
 */
public interface LocationCellStatDataSource<MODEL extends LocationCellStat> {
    void create(LocationCellStat data);

    List<MODEL> getData(WeplanDate fromDate, WeplanDate toDate);
}
