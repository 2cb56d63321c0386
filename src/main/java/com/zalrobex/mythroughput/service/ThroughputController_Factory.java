package com.zalrobex.mythroughput.service;

import android.content.Context;

import com.zalrobex.mythroughput.domain.network.NetworkRepository;
import com.zalrobex.mythroughput.domain.throughput.ThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughputLive.InsertAndDeleteOldThroughputLiveUseCase;
import com.zalrobex.mythroughput.domain.throughputbyminute.UpdateThroughputByMinuteUseCase;

import ma.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThroughputController_Factory implements a_2<ThroughputController> {
  private final a_2<Context> contextProvider;

  private final a_2<ThroughputUseCase> throughputUseCaseProvider;

  private final a_2<NetworkRepository> networkRepositoryProvider;

  private final a_2<InsertAndDeleteOldThroughputLiveUseCase> insertAndDeleteOldThroughputLiveUseCaseProvider;

  private final a_2<UpdateThroughputByMinuteUseCase> updateThroughputByMinuteUseCaseProvider;

  // Only stores the sources. Nothing is resolved until get().
  public ThroughputController_Factory(a_2<Context> contextProvider,
      a_2<ThroughputUseCase> throughputUseCaseProvider,
      a_2<NetworkRepository> networkRepositoryProvider,
      a_2<InsertAndDeleteOldThroughputLiveUseCase> insertAndDeleteOldThroughputLiveUseCaseProvider,
      a_2<UpdateThroughputByMinuteUseCase> updateThroughputByMinuteUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.throughputUseCaseProvider = throughputUseCaseProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.insertAndDeleteOldThroughputLiveUseCaseProvider = insertAndDeleteOldThroughputLiveUseCaseProvider;
    this.updateThroughputByMinuteUseCaseProvider = updateThroughputByMinuteUseCaseProvider;
  }

  @Override
  public ThroughputController get() {
    return newInstance(contextProvider.get(), throughputUseCaseProvider.get(), networkRepositoryProvider.get(), insertAndDeleteOldThroughputLiveUseCaseProvider.get(), updateThroughputByMinuteUseCaseProvider.get());
  }

  // Static entry point equivalent to the constructor.
  public static ThroughputController_Factory create(a_2<Context> contextProvider,
      a_2<ThroughputUseCase> throughputUseCaseProvider,
      a_2<NetworkRepository> networkRepositoryProvider,
      a_2<InsertAndDeleteOldThroughputLiveUseCase> insertAndDeleteOldThroughputLiveUseCaseProvider,
      a_2<UpdateThroughputByMinuteUseCase> updateThroughputByMinuteUseCaseProvider) {
    return new ThroughputController_Factory(contextProvider, throughputUseCaseProvider, networkRepositoryProvider, insertAndDeleteOldThroughputLiveUseCaseProvider, updateThroughputByMinuteUseCaseProvider);
  }

  // Arguments follow the constructor's order. All five types differ, so a misordered call fails to
  // compile.
  public static ThroughputController newInstance(Context context,
      ThroughputUseCase throughputUseCase, NetworkRepository networkRepository,
      InsertAndDeleteOldThroughputLiveUseCase insertAndDeleteOldThroughputLiveUseCase,
      UpdateThroughputByMinuteUseCase updateThroughputByMinuteUseCase) {
    return new ThroughputController(context, throughputUseCase, networkRepository, insertAndDeleteOldThroughputLiveUseCase, updateThroughputByMinuteUseCase);
  }
}
