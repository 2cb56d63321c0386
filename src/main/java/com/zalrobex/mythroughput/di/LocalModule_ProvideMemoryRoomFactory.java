/*
 * Adapts LocalModule.provideMemoryRoom to the Provider interface: get() takes a Context from the
 * held provider and hands it, with the module, to the static provideMemoryRoom, which returns the
 * module's AppMemoryDatabase.
 */
package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.data.AppMemoryDatabase;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class LocalModule_ProvideMemoryRoomFactory implements Provider {
  private final LocalModule module;

  private final Provider contextProvider;

  public LocalModule_ProvideMemoryRoomFactory(LocalModule module,
      Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Calls the module again on every request. Whether the same database comes back depends on
   * LocalModule, not on this class.
   */
  @Override
  public AppMemoryDatabase get() {
    return provideMemoryRoom(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProvideMemoryRoomFactory create(LocalModule module,
      Provider contextProvider) {
    return new LocalModule_ProvideMemoryRoomFactory(module, contextProvider);
  }

  public static AppMemoryDatabase provideMemoryRoom(LocalModule instance, Context context) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before the cast to AppMemoryDatabase.
    return (AppMemoryDatabase) Preconditions.checkNotNullFromProvides(instance.provideMemoryRoom(context));
  }
}
