/*
 * Declares data access for NetworkDevicesStatsEntity records, restating the inherited
 * getByDateInterval so it returns that entity type for a date range.
 */
package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.sdk.stats.repository.database.entity.NetworkDevicesStatsEntity;
import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

public interface NetworkDevicesDao extends BaseDao<NetworkDevicesStatsEntity> {
  @Override
  List<NetworkDevicesStatsEntity> getByDateInterval(
      WeplanDate startDate, WeplanDate endDate);
}
