/*
 * Builds DataUsageViewModel instances from nine dependency providers held as raw dagger Provider
 * fields. The constructor or the static create method only stores the providers. Each get() call
 * then pulls one value from every provider, casts it to its expected type and hands all nine to
 * newInstance, which calls the view model constructor. Because the providers are read only inside
 * get(), constructing the factory resolves no dependency.
 */
package com.zalrobex.mythroughput.ui.screens.dataUsage;

import android.content.Context;

import com.zalrobex.mythroughput.commons.ResourcesProvider;
import com.zalrobex.mythroughput.domain.throughput.CheckGoBackUseCase;
import com.zalrobex.mythroughput.domain.throughput.DailyThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughput.MonthlyThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughput.WeeklyThroughputUseCase;
import com.zalrobex.mythroughput.domain.throughputLive.GetThroughputLiveUseCase;
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinuteUseCase;
import com.zalrobex.mythroughput.tracking.TrackerManager;

import dagger.internal.Provider;

public final class DataUsageViewModel_Factory implements Provider {
  /**
   * The providers are untyped fields whose order matches the argument order of get(), create and
   * newInstance; passing two of them in swapped positions would only show up as a
   * ClassCastException when get() runs.
   */
  private final Provider dailyThroughputUseCaseProvider;

  private final Provider weeklyThroughputUseCaseProvider;

  private final Provider monthlyThroughputUseCaseProvider;

  private final Provider getThroughputLiveUseCaseProvider;

  private final Provider checkGoBackUseCaseProvider;

  private final Provider throughputByMinuteUseCaseProvider;

  private final Provider trackerManagerProvider;

  private final Provider contextProvider;

  private final Provider resourcesProvider;

  /**
   * Stores each provider without calling or checking it, so a null provider is accepted here and
   * fails only when get() dereferences it.
   */
  public DataUsageViewModel_Factory(Provider dailyThroughputUseCaseProvider,
      Provider weeklyThroughputUseCaseProvider,
      Provider monthlyThroughputUseCaseProvider,
      Provider getThroughputLiveUseCaseProvider,
      Provider checkGoBackUseCaseProvider,
      Provider throughputByMinuteUseCaseProvider,
      Provider trackerManagerProvider, Provider contextProvider,
      Provider resourcesProvider) {
    this.dailyThroughputUseCaseProvider = dailyThroughputUseCaseProvider;
    this.weeklyThroughputUseCaseProvider = weeklyThroughputUseCaseProvider;
    this.monthlyThroughputUseCaseProvider = monthlyThroughputUseCaseProvider;
    this.getThroughputLiveUseCaseProvider = getThroughputLiveUseCaseProvider;
    this.checkGoBackUseCaseProvider = checkGoBackUseCaseProvider;
    this.throughputByMinuteUseCaseProvider = throughputByMinuteUseCaseProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DataUsageViewModel get() {
    // Calls the nine providers once each, in field order, and builds a new view model on every
    // call through newInstance; a provider returning an object of the wrong type throws
    // ClassCastException at its cast before any later provider is asked.
    return newInstance((DailyThroughputUseCase) dailyThroughputUseCaseProvider.get(), (WeeklyThroughputUseCase) weeklyThroughputUseCaseProvider.get(), (MonthlyThroughputUseCase) monthlyThroughputUseCaseProvider.get(), (GetThroughputLiveUseCase) getThroughputLiveUseCaseProvider.get(), (CheckGoBackUseCase) checkGoBackUseCaseProvider.get(), (ThroughputByMinuteUseCase) throughputByMinuteUseCaseProvider.get(), (TrackerManager) trackerManagerProvider.get(), (Context) contextProvider.get(), (ResourcesProvider) resourcesProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order; it returns a fresh factory
   * on each call.
   */
  public static DataUsageViewModel_Factory create(
      Provider dailyThroughputUseCaseProvider,
      Provider weeklyThroughputUseCaseProvider,
      Provider monthlyThroughputUseCaseProvider,
      Provider getThroughputLiveUseCaseProvider,
      Provider checkGoBackUseCaseProvider,
      Provider throughputByMinuteUseCaseProvider,
      Provider trackerManagerProvider, Provider contextProvider,
      Provider resourcesProvider) {
    return new DataUsageViewModel_Factory(dailyThroughputUseCaseProvider, weeklyThroughputUseCaseProvider, monthlyThroughputUseCaseProvider, getThroughputLiveUseCaseProvider, checkGoBackUseCaseProvider, throughputByMinuteUseCaseProvider, trackerManagerProvider, contextProvider, resourcesProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies and skips the providers, for
   * callers that hold the instances themselves.
   */
  public static DataUsageViewModel newInstance(DailyThroughputUseCase dailyThroughputUseCase,
      WeeklyThroughputUseCase weeklyThroughputUseCase,
      MonthlyThroughputUseCase monthlyThroughputUseCase,
      GetThroughputLiveUseCase getThroughputLiveUseCase,
      CheckGoBackUseCase checkGoBackUseCase,
      ThroughputByMinuteUseCase throughputByMinuteUseCase, TrackerManager trackerManager,
      Context context, ResourcesProvider resourcesProvider) {
    return new DataUsageViewModel(dailyThroughputUseCase, weeklyThroughputUseCase, monthlyThroughputUseCase, getThroughputLiveUseCase, checkGoBackUseCase, throughputByMinuteUseCase, trackerManager, context, resourcesProvider);
  }
}
