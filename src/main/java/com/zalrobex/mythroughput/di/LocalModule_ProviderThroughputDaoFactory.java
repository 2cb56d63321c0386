/*
 * Provides ThroughputDao by resolving an AppDatabase from dbProvider and passing it to
 * LocalModule.providerThroughputDao, with a null check on the result.
 */
package com.zalrobex.mythroughput.di;

import com.zalrobex.mythroughput.data.AppDatabase;
import com.zalrobex.mythroughput.data.dao.ThroughputDao;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class LocalModule_ProviderThroughputDaoFactory implements Provider {
  private final LocalModule module;

  private final Provider dbProvider;

  public LocalModule_ProviderThroughputDaoFactory(LocalModule module,
      Provider dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ThroughputDao get() {
    return providerThroughputDao(module, (AppDatabase) dbProvider.get());
  }

  public static LocalModule_ProviderThroughputDaoFactory create(LocalModule module,
      Provider dbProvider) {
    return new LocalModule_ProviderThroughputDaoFactory(module, dbProvider);
  }

  /**
   * Because this method is static, a component can call the module directly without building this
   * factory. The same null check applies on either path.
   */
  public static ThroughputDao providerThroughputDao(LocalModule instance, AppDatabase db) {
    return (ThroughputDao) Preconditions.checkNotNullFromProvides(instance.providerThroughputDao(db));
  }
}
