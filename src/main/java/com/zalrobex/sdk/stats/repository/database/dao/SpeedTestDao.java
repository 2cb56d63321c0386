package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.SpeedTestStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the SpeedTestStatsEntity rows.
 */
public interface SpeedTestDao extends BaseDao<SpeedTestStatsEntity> {
  @Override
  List<SpeedTestStatsEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
