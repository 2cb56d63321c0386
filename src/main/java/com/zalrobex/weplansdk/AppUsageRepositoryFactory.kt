/*
 * Builds the app-usage repository from an SQLite-backed app-usage data source and the cell
 * settings of the given cell data source.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlAppUsageDataSource

internal class AppUsageRepositoryFactory {
    companion object {
        /**
         * Passes a lambda instead of a value, so the cell settings are read each time the
         * repository calls it, not once when it is created.
         */
        fun createAppUsageRepository(
            context: Context,
            telephonyRepository: CellDataSource): AppUsageSyncable {
            return AppUsageRepositoryImpl(SqlAppUsageDataSource(context),
                { telephonyRepository.getCellSettings() }
            )
        }
    }
}
