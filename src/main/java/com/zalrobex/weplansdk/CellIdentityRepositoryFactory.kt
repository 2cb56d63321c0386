/*
 * Creates the cell-identity collector from an SQLite cell-identity data source and the given
 * preference store.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlCellIdentityDataSource

object CellIdentityRepositoryFactory {
    fun createCellIdentityRepository(
        context: Context,
        preferencesManager: PreferenceStore): CellIdentityCollector {
        return CellIdentityRepository(SqlCellIdentityDataSource(context), preferencesManager)
    }
}
