package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.LocationCellStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the LocationCellStatsEntity rows.
 */
public interface LocationCellDao extends BaseDao<LocationCellStatsEntity> {
  @Override
  List<LocationCellStatsEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
