/*
 * Builds the temporal id repository as a TemporalIdManager. It joins a SQLite-backed data source
 * for the given context with the supplied KPI provider and preferences, and each call creates new
 * instances.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.datasource.SqlTemporalIdDataSource

internal object TemporalIdRepositoryFactory {
    fun createRepository(
        context: Context,
        kpiRepositoryProvider: KpiRepositoryProvider2,
        preferencesManager: PreferenceStore
    ): TemporalIdSettingsRepository {
        return TemporalIdManager(SqlTemporalIdDataSource(context), kpiRepositoryProvider, preferencesManager)
    }
}
