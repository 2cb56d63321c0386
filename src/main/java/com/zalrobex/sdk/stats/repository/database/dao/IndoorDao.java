package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.IndoorStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the IndoorStatEntity rows.
 */
public interface IndoorDao extends BaseDao<IndoorStatEntity> {
  @Override
  List<IndoorStatEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
