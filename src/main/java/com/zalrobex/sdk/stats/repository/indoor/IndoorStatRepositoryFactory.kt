/*
 * Builds an indoor stats repository backed by the Room data source. Each call creates a new data
 * source and a new repository.
 */
package com.zalrobex.sdk.stats.repository.indoor

import android.content.Context
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.indoor.IndoorStatsRepository
import com.zalrobex.sdk.stats.repository.database.datasource.IndoorDataSourceRoom

class IndoorStatRepositoryFactory {
    companion object {
        /**
         * The out projection hides the concrete stat type, so callers can read IndoorStat values
         * from the result.
         */
        fun create(context: Context): IndoorStatsRepository<out IndoorStat> {
            return DefaultIndoorStatRepository(IndoorDataSourceRoom(context))
        }
    }
}
