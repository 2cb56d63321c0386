package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.CallStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the CallStatEntity rows.
 */
public interface CallDao extends BaseDao<CallStatEntity> {
  @Override
  List<CallStatEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
