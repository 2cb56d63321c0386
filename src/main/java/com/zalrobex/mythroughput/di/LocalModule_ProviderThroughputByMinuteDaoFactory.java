/*
 * Obtains a ThroughputByMinuteDao from LocalModule given an AppDatabase: get() first resolves the
 * database through dbProvider, then asks the module for the DAO.
 */
package com.zalrobex.mythroughput.di;

import com.zalrobex.mythroughput.data.AppDatabase;
import com.zalrobex.mythroughput.data.dao.ThroughputByMinuteDao;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class LocalModule_ProviderThroughputByMinuteDaoFactory implements Provider {
  private final LocalModule module;

  private final Provider dbProvider;

  public LocalModule_ProviderThroughputByMinuteDaoFactory(LocalModule module,
      Provider dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ThroughputByMinuteDao get() {
    return providerThroughputByMinuteDao(module, (AppDatabase) dbProvider.get());
  }

  public static LocalModule_ProviderThroughputByMinuteDaoFactory create(LocalModule module,
      Provider dbProvider) {
    return new LocalModule_ProviderThroughputByMinuteDaoFactory(module, dbProvider);
  }

  public static ThroughputByMinuteDao providerThroughputByMinuteDao(LocalModule instance,
      AppDatabase db) {
    return (ThroughputByMinuteDao) Preconditions.checkNotNullFromProvides(instance.providerThroughputByMinuteDao(db));
  }
}
