package com.zalrobex.mythroughput.data.repository;

import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource;

import ma.a_2;

public final class ThroughputRepository_Factory implements a_2 {
  private final a_2 throughputLocalDataSourceProvider;

  public ThroughputRepository_Factory(
      a_2 throughputLocalDataSourceProvider) {
    this.throughputLocalDataSourceProvider = throughputLocalDataSourceProvider;
  }

  /**
   * Each get() builds a new ThroughputRepository, and this class keeps no instance between calls.
   */
  @Override
  public ThroughputRepository get() {
    // The cast throws ClassCastException if the provider yields anything other than a
    // ThroughputLocalDataSource.
    return newInstance((ThroughputLocalDataSource) throughputLocalDataSourceProvider.get());
  }

  public static ThroughputRepository_Factory create(
      a_2 throughputLocalDataSourceProvider) {
    return new ThroughputRepository_Factory(throughputLocalDataSourceProvider);
  }

  public static ThroughputRepository newInstance(ThroughputLocalDataSource throughputLocalDataSource) {
    return new ThroughputRepository(throughputLocalDataSource);
  }
}
