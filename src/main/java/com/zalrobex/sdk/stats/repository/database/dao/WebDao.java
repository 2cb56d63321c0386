package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.WebStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the WebStatEntity rows.
 */
public interface WebDao extends BaseDao<WebStatEntity> {
  @Override
  List<WebStatEntity> getByDateInterval(WeplanDate start, WeplanDate end);

  /**
   * The row with this id, or null.
   */
  WebStatEntity getById(int id);
}
