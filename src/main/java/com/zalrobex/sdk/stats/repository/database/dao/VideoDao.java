package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.VideoStatEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Reads and writes of the VideoStatEntity rows.
 */
public interface VideoDao extends BaseDao<VideoStatEntity> {
  @Override
  List<VideoStatEntity> getByDateInterval(WeplanDate start, WeplanDate end);
}
