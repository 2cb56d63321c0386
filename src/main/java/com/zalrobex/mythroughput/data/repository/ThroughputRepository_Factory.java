/*
 * Builds ThroughputRepository objects for dependency injection: get() pulls a
 * ThroughputLocalDataSource from the held provider and passes it to newInstance, which calls the
 * constructor.
 */
package com.zalrobex.mythroughput.data.repository;

import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource;

import dagger.internal.Provider;

public final class ThroughputRepository_Factory implements Provider {
  /**
   * This provider is raw, so its get() returns Object. The cast in get() throws ClassCastException
   * if it supplies another type.
   */
  private final Provider throughputLocalDataSourceProvider;

  public ThroughputRepository_Factory(
      Provider throughputLocalDataSourceProvider) {
    this.throughputLocalDataSourceProvider = throughputLocalDataSourceProvider;
  }

  /**
   * Each call makes a new repository; this class caches nothing.
   */
  @Override
  public ThroughputRepository get() {
    return newInstance((ThroughputLocalDataSource) throughputLocalDataSourceProvider.get());
  }

  public static ThroughputRepository_Factory create(
      Provider throughputLocalDataSourceProvider) {
    return new ThroughputRepository_Factory(throughputLocalDataSourceProvider);
  }

  public static ThroughputRepository newInstance(ThroughputLocalDataSource throughputLocalDataSource) {
    return new ThroughputRepository(throughputLocalDataSource);
  }
}
