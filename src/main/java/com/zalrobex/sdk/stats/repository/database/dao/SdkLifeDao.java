package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.SdkLifeStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the SdkLifeStatEntity rows.
 */
public interface SdkLifeDao extends BaseDao<SdkLifeStatEntity> {
  @Override
  List<SdkLifeStatEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
