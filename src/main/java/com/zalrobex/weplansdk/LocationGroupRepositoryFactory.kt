/*
 * Builds a location group settings source from a SqlLocationGroupDataSource and a
 * LocationGroupSettingsRepository over the context's preference data source. Each call builds a
 * new LocationGroupDataSource.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlLocationGroupDataSource

class LocationGroupRepositoryFactory {

    companion object {
        fun createLocationGroupRepository(context: Context): SettingsSource {
            return LocationGroupDataSource(
                SqlLocationGroupDataSource(
                    context
                ),
                LocationGroupSettingsRepository(PreferenceDataSourceProvider.getDataSource(context))
            )
        }
    }
}
