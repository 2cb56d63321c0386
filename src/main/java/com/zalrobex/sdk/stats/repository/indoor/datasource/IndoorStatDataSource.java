package com.zalrobex.sdk.stats.repository.indoor.datasource;

import com.zalrobex.sdk.stats.domain.indoor.IndoorStat;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * create accepts any IndoorStat, while getData returns the stored MODEL rows dated in [fromDate, toDate].
 */
public interface IndoorStatDataSource<MODEL extends IndoorStat> {
    void create(IndoorStat data);

    List<MODEL> getData(WeplanDate fromDate, WeplanDate toDate);
}
