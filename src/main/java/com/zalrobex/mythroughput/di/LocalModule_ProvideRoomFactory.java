package com.zalrobex.mythroughput.di;

import android.content.Context;

import com.zalrobex.mythroughput.data.AppDatabase;

import la.b_2;

import ma.a_2;

public final class LocalModule_ProvideRoomFactory implements a_2 {
  private final LocalModule module;

  private final a_2 contextProvider;

  public LocalModule_ProvideRoomFactory(LocalModule module, a_2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each get() reads the context provider and calls LocalModule.provideRoom anew, and no result is
   * kept.
   */
  @Override
  public AppDatabase get() {
    return provideRoom(module, (Context) contextProvider.get());
  }

  public static LocalModule_ProvideRoomFactory create(LocalModule module,
      a_2 contextProvider) {
    return new LocalModule_ProvideRoomFactory(module, contextProvider);
  }

  public static AppDatabase provideRoom(LocalModule instance, Context context) {
    // The cast to AppDatabase is checked at runtime on whatever b_2.d returns.
    return (AppDatabase) b_2.d(instance.provideRoom(context));
  }
}
