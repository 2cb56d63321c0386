/*
 * Provides ThroughputLiveDao from an AppMemoryDatabase rather than the AppDatabase used by the
 * other DAO factories here: get() resolves that database from dbProvider and asks LocalModule for
 * the DAO.
 */
package com.zalrobex.mythroughput.di;

import com.zalrobex.mythroughput.data.AppMemoryDatabase;
import com.zalrobex.mythroughput.data.dao.ThroughputLiveDao;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class LocalModule_ProviderThroughputLiveDaoFactory implements Provider {
  private final LocalModule module;

  private final Provider dbProvider;

  public LocalModule_ProviderThroughputLiveDaoFactory(LocalModule module,
      Provider dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ThroughputLiveDao get() {
    return providerThroughputLiveDao(module, (AppMemoryDatabase) dbProvider.get());
  }

  public static LocalModule_ProviderThroughputLiveDaoFactory create(LocalModule module,
      Provider dbProvider) {
    return new LocalModule_ProviderThroughputLiveDaoFactory(module, dbProvider);
  }

  public static ThroughputLiveDao providerThroughputLiveDao(LocalModule instance,
      AppMemoryDatabase memoryDatabase) {
    return (ThroughputLiveDao) Preconditions.checkNotNullFromProvides(instance.providerThroughputLiveDao(memoryDatabase));
  }
}
