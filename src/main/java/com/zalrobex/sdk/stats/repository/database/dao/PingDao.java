package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.PingStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the PingStatEntity rows.
 */
public interface PingDao extends BaseDao<PingStatEntity> {
  @Override
  List<PingStatEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
