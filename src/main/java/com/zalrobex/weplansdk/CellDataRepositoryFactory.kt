/*
 * Wires a CellDataRepository for CellDataEntity rows from two parts built on the spot: an
 * SQL-backed data source over the given Context, and a settings repository that reads the given
 * PreferenceStore.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.kpi.cell.data.PreferencesManagerCellDataSettingsRepository
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlCellDataDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity

class CellDataRepositoryFactory {

    companion object {

        fun createCellDataRepository(
            context: Context,
            preferencesManager: PreferenceStore
        ): CellDataRepository<CellDataEntity> {

            // Every call builds new instances; nothing is cached in the companion.
            return CellDataRepository(
                cellDataStore = SqlCellDataDataSource(context = context),
                cellDataSettingsRepository = PreferencesManagerCellDataSettingsRepository(
                    preferencesManager = preferencesManager
                )
            )
        }
    }
}
