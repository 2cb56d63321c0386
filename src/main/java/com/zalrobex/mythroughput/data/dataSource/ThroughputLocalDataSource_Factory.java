/*
 * Builds ThroughputLocalDataSource instances for javax.inject dependency injection by pulling its
 * three DAOs from providers. create wraps the providers once. get then asks each provider for a
 * DAO and builds a new data source on every call. newInstance builds one directly from DAOs that
 * are already resolved.
 */
package com.zalrobex.mythroughput.data.dataSource;

import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao;
import com.zalrobex.mythroughput.data.dao.ThroughputDao;
import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao;

import javax.inject.Provider;

public final class ThroughputLocalDataSource_Factory implements Provider<ThroughputLocalDataSource> {
  private final Provider<ThroughputDao> throughputDaoProvider;

  private final Provider<ThroughputLiveDao> throughputLiveDaoProvider;

  private final Provider<ThroughputByMinuteDao> throughputByMinuteDaoProvider;

  public ThroughputLocalDataSource_Factory(Provider<ThroughputDao> throughputDaoProvider,
      Provider<ThroughputLiveDao> throughputLiveDaoProvider,
      Provider<ThroughputByMinuteDao> throughputByMinuteDaoProvider) {
    this.throughputDaoProvider = throughputDaoProvider;
    this.throughputLiveDaoProvider = throughputLiveDaoProvider;
    this.throughputByMinuteDaoProvider = throughputByMinuteDaoProvider;
  }

  @Override
  public ThroughputLocalDataSource get() {
    // Each call asks every provider again, so whether DAOs are shared depends on how those
    // providers are scoped.
    return newInstance(throughputDaoProvider.get(), throughputLiveDaoProvider.get(), throughputByMinuteDaoProvider.get());
  }

  public static ThroughputLocalDataSource_Factory create(
      Provider<ThroughputDao> throughputDaoProvider,
      Provider<ThroughputLiveDao> throughputLiveDaoProvider,
      Provider<ThroughputByMinuteDao> throughputByMinuteDaoProvider) {
    return new ThroughputLocalDataSource_Factory(throughputDaoProvider, throughputLiveDaoProvider, throughputByMinuteDaoProvider);
  }

  public static ThroughputLocalDataSource newInstance(ThroughputDao throughputDao,
      ThroughputLiveDao throughputLiveDao, ThroughputByMinuteDao throughputByMinuteDao) {
    return new ThroughputLocalDataSource(throughputDao, throughputLiveDao, throughputByMinuteDao);
  }
}
