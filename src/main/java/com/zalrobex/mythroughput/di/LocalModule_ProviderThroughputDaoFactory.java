package com.zalrobex.mythroughput.di;

import com.zalrobex.mythroughput.data.AppDatabase;
import com.zalrobex.mythroughput.data.dao.ThroughputDao;

import la.b_2;

import ma.a_2;

public final class LocalModule_ProviderThroughputDaoFactory implements a_2 {
  private final LocalModule module;

  private final a_2 dbProvider;

  public LocalModule_ProviderThroughputDaoFactory(LocalModule module,
      a_2 dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  /**
   * Reads from AppDatabase, not AppMemoryDatabase, so a provider bound to the other database type
   * fails the cast.
   */
  @Override
  public ThroughputDao get() {
    return providerThroughputDao(module, (AppDatabase) dbProvider.get());
  }

  public static LocalModule_ProviderThroughputDaoFactory create(LocalModule module,
      a_2 dbProvider) {
    return new LocalModule_ProviderThroughputDaoFactory(module, dbProvider);
  }

  /**
   * This can be called directly with a module and a database, bypassing the provider.
   */
  public static ThroughputDao providerThroughputDao(LocalModule instance, AppDatabase db) {
    return (ThroughputDao) b_2.d(instance.providerThroughputDao(db));
  }
}
