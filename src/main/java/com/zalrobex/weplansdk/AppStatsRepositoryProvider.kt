/*
 * Builds an AppUsageRepository from repositories reached through the context's SDK repository and
 * detector provider, plus a DefaultAppStatsDateRepository backed by the given preference store.
 */
package com.zalrobex.weplansdk

import android.content.Context

import com.zalrobex.sdk.core.repository.kpi.app.stats.DefaultAppStatsDateRepository

class AppStatsRepositoryProvider {

    companion object {
        /**
         * Each call constructs a new repository and a new date repository; nothing is cached
         * between calls.
         */
        fun getRepository(context: Context, preferences: PreferenceStore): AppUsageRepository {
            return AppUsageRepository(
                context,
                context.getSdkRepository().getSdkAccountRepository(),
                context.getDetectorProvider().getSimConnectionGetter(),
                context.getSdkRepository().getAppDataConsumptionRepository(),
                context.getSdkRepository().getAppTimeUsageRepository(),
                DefaultAppStatsDateRepository(preferences)
            )
        }
    }
}
