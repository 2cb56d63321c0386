package com.zalrobex.sdk.stats.repository.database.dao;

import com.zalrobex.utils.date.WeplanDate;

import java.util.List;

/**
 * Writes of one stats entity type, and the rows whose timestamp lies in [start, end], both ends
 * included.
 */
public interface BaseDao<T> {
  void insert(T item);

  void delete(T item);

  void update(T item);

  List<T> getByDateInterval(WeplanDate start, WeplanDate end);
}
