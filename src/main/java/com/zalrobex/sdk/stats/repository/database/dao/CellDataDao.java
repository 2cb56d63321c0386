package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.domain.cell.CellTypeStat;
import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.NetworkStat;
import com.zalrobex.sdk.stats.repository.database.entity.CellDataStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the CellDataStatsEntity rows.
 */
public interface CellDataDao extends BaseDao<CellDataStatsEntity> {
  @Override
  List<CellDataStatsEntity> getByDateInterval(WeplanDate start, WeplanDate end);

  /**
   * The first row of that date with this cell, connection and network, or null.
   */
  CellDataStatsEntity get(WeplanDate date, CellTypeStat cellType, long cellId,
      ConnectionStat connection, NetworkStat network);
}
