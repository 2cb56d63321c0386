package com.zalrobex.sdk.stats.repository.data;

import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * create accepts any GlobalDataUsageStat, while getData returns the stored MODEL rows dated in [fromDate, toDate].
 */
public interface GlobalDataUsageStatDataSource<MODEL extends GlobalDataUsageStat> {
    void create(GlobalDataUsageStat data);

    List<MODEL> getData(WeplanDate fromDate, WeplanDate toDate);
}
