/*
 * Exposes LocalModule.provideRoom as a Provider of AppDatabase by pairing the module with a
 * Context supplier. The ThroughputDao and ThroughputByMinuteDao factories here cast their
 * dbProvider output to AppDatabase.
 */
package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.data.AppDatabase;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class LocalModule_ProvideRoomFactory implements Provider {
  private final LocalModule module;

  private final Provider contextProvider;

  public LocalModule_ProvideRoomFactory(LocalModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideRoom(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProvideRoomFactory create(LocalModule module,
      Provider contextProvider) {
    return new LocalModule_ProvideRoomFactory(module, contextProvider);
  }

  /**
   * A null from the module stops here with an exception instead of reaching DAO factories that
   * cast and use the database.
   */
  public static AppDatabase provideRoom(LocalModule instance, Context context) {
    // The cast to AppDatabase is checked at runtime on whatever Preconditions.checkNotNullFromProvides returns.
    return (AppDatabase) Preconditions.checkNotNullFromProvides(instance.provideRoom(context));
  }
}
