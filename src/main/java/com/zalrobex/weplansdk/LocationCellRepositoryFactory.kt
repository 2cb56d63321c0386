/*
 * Builds the DefaultConfigSource for location cells. This is a CellBanPolicy over the given
 * preferences and a new OrmLite data source on the same context; each call creates fresh
 * instances.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.OrmLiteLocationCellDataSource

internal object LocationCellRepositoryFactory {

    fun createLocationCellRepository(context: Context, preferences: PreferenceStore): DefaultConfigSource {
        val defaultRepository =
            CellBanPolicy(
                context,
                preferences,
                OrmLiteLocationCellDataSource(context)
            )
        return defaultRepository
    }

}
