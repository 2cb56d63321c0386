package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.GlobalDataUsageStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the GlobalDataUsageStatsEntity rows.
 */
public interface GlobalDataUsageDao extends BaseDao<GlobalDataUsageStatsEntity> {
  @Override
  List<GlobalDataUsageStatsEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
