package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.data.AppMemoryDatabase;

import la.b_2;

import ma.a_2;

public final class LocalModule_ProvideMemoryRoomFactory implements a_2 {
  private final LocalModule module;

  private final a_2 contextProvider;

  public LocalModule_ProvideMemoryRoomFactory(LocalModule module,
      a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here: each get() calls the module's provideMemoryRoom again, so sharing one
   * database is left to LocalModule.
   */
  @Override
  public AppMemoryDatabase get() {
    return provideMemoryRoom(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProvideMemoryRoomFactory create(LocalModule module,
      a_2 contextProvider) {
    return new LocalModule_ProvideMemoryRoomFactory(module, contextProvider);
  }

  public static AppMemoryDatabase provideMemoryRoom(LocalModule instance, Context context) {
    // The module's result passes through b_2.d before the cast to AppMemoryDatabase.
    return (AppMemoryDatabase) b_2.d(instance.provideMemoryRoom(context));
  }
}
