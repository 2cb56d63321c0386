/*
 * Builds ThroughputController objects for dagger from five providers: context, throughput use
 * case, network repository, the insert-and-delete live use case and the per-minute update use
 * case. create only stores the providers. get resolves each one and passes the values to
 * newInstance, which calls the controller's constructor in the same order.
 */
package com.zalrobex.mythroughput.service;

import android.content.Context;

import com.zalrobex.mythroughput.domain.network.NetworkRepository;
import com.zalrobex.mythroughput.domain.throughput.ThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughputLive.InsertAndDeleteOldThroughputLiveUseCase;
import com.zalrobex.mythroughput.domain.throughputbyminute.UpdateThroughputByMinuteUseCase;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ThroughputController_Factory implements Provider<ThroughputController> {
  // Every provider field is read only in get, never during construction, so the dependency it
  // stands for does not have to exist until a controller is requested.
  private final Provider<Context> contextProvider;

  private final Provider<ThroughputUseCase> throughputUseCaseProvider;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  private final Provider<InsertAndDeleteOldThroughputLiveUseCase> insertAndDeleteOldThroughputLiveUseCaseProvider;

  private final Provider<UpdateThroughputByMinuteUseCase> updateThroughputByMinuteUseCaseProvider;

  // Only stores the providers; no dependency is resolved yet.
  public ThroughputController_Factory(Provider<Context> contextProvider,
      Provider<ThroughputUseCase> throughputUseCaseProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<InsertAndDeleteOldThroughputLiveUseCase> insertAndDeleteOldThroughputLiveUseCaseProvider,
      Provider<UpdateThroughputByMinuteUseCase> updateThroughputByMinuteUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.throughputUseCaseProvider = throughputUseCaseProvider;
    this.networkRepositoryProvider = networkRepositoryProvider;
    this.insertAndDeleteOldThroughputLiveUseCaseProvider = insertAndDeleteOldThroughputLiveUseCaseProvider;
    this.updateThroughputByMinuteUseCaseProvider = updateThroughputByMinuteUseCaseProvider;
  }

  @Override
  public ThroughputController get() {
    // The five providers are called left to right on every call, so each get returns a new
    // controller; if any provider throws, no controller is built.
    return newInstance(contextProvider.get(), throughputUseCaseProvider.get(), networkRepositoryProvider.get(), insertAndDeleteOldThroughputLiveUseCaseProvider.get(), updateThroughputByMinuteUseCaseProvider.get());
  }

  public static ThroughputController_Factory create(Provider<Context> contextProvider,
      Provider<ThroughputUseCase> throughputUseCaseProvider,
      Provider<NetworkRepository> networkRepositoryProvider,
      Provider<InsertAndDeleteOldThroughputLiveUseCase> insertAndDeleteOldThroughputLiveUseCaseProvider,
      Provider<UpdateThroughputByMinuteUseCase> updateThroughputByMinuteUseCaseProvider) {
    return new ThroughputController_Factory(contextProvider, throughputUseCaseProvider, networkRepositoryProvider, insertAndDeleteOldThroughputLiveUseCaseProvider, updateThroughputByMinuteUseCaseProvider);
  }

  // The parameter order matches the controller's constructor; adding a dependency means changing
  // this signature, create, the constructor and get together.
  public static ThroughputController newInstance(Context context,
      ThroughputUseCase throughputUseCase, NetworkRepository networkRepository,
      InsertAndDeleteOldThroughputLiveUseCase insertAndDeleteOldThroughputLiveUseCase,
      UpdateThroughputByMinuteUseCase updateThroughputByMinuteUseCase) {
    return new ThroughputController(context, throughputUseCase, networkRepository, insertAndDeleteOldThroughputLiveUseCase, updateThroughputByMinuteUseCase);
  }
}
