package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.domain.model.CallStatusStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.sdk.stats.domain.model.NrStateStat;
import com.zalrobex.sdk.stats.repository.database.entity.CoverageTimeStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the CoverageTimeStatsEntity rows.
 */
public interface CoverageTimeDao extends BaseDao<CoverageTimeStatsEntity> {
  @Override
  List<CoverageTimeStatsEntity> getByDateInterval(WeplanDate start, WeplanDate end);

  /**
   * The row of that date with this coverage, call status and NR state, or null.
   */
  CoverageTimeStatsEntity get(WeplanDate date, CoverageStat type, CallStatusStat callStatusStat,
      NrStateStat nrState);
}
