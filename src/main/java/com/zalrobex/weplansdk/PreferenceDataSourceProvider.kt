/*
 * Builds a new SQL-backed SqlPreferenceDataSource for the given context on every call and returns
 * it as a PreferenceStore; nothing is cached.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlPreferenceDataSource

class PreferenceDataSourceProvider {

    companion object {
        fun getDataSource(context: Context): PreferenceStore {
            return SqlPreferenceDataSource(context)
        }
    }
}
