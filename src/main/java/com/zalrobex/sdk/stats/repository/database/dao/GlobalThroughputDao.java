package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.domain.model.DataConsumption;
import com.zalrobex.sdk.stats.repository.database.entity.GlobalThroughputStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the GlobalThroughputStatsEntity rows.
 */
public interface GlobalThroughputDao extends BaseDao<GlobalThroughputStatsEntity> {
  @Override
  List<GlobalThroughputStatsEntity> getByDateInterval(WeplanDate start, WeplanDate end);

  /**
   * Rows whose consumption lies in [min, max], both ends included.
   */
  List<GlobalThroughputStatsEntity> getByConsumption(DataConsumption min, DataConsumption max);
}
