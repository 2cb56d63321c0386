package com.zalrobex.sdk.stats.repository.coverage.datasource;

import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat;
import com.zalrobex.sdk.stats.domain.model.CallStatusStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.sdk.stats.domain.model.NrStateStat;
import com.zalrobex.sdk.stats.repository.coverage.model.UpdatableCoverageTimeStat;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Coverage times keyed by date, coverage, call status and NR state, so a stored one can be found
 * and grown.
 */
public interface CoverageTimeStatDataSource<MODEL extends UpdatableCoverageTimeStat> {
    /**
     * The stored row of that key, or null.
     */
    MODEL get(WeplanDate date, CoverageStat coverage, CallStatusStat callStatus, NrStateStat nrState);

    void update(MODEL data);

    void create(CoverageTimeStat data);

    List<MODEL> getData(WeplanDate fromDate, WeplanDate toDate);
}
