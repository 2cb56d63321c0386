package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.NetworkCellStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the NetworkCellStatsEntity rows.
 */
public interface NetworkCellDao extends BaseDao<NetworkCellStatsEntity> {
  @Override
  List<NetworkCellStatsEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
