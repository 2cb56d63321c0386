/*
 * Builds the global data usage repository on top of the Room data source created from the given
 * context, so callers depend only on the domain repository interface.
 */
package com.zalrobex.sdk.stats.repository.data

import android.content.Context

import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStatsRepository
import com.zalrobex.sdk.stats.repository.database.datasource.GlobalDataUsageDataSourceRoom

class GlobalDataUsageStatRepositoryFactory {

    companion object {
        fun create(context: Context): GlobalDataUsageStatsRepository<GlobalDataUsageStat> {
            return DefaultGlobalDataUsageStatRepository(
                GlobalDataUsageDataSourceRoom(context)
            )
        }
    }
}
