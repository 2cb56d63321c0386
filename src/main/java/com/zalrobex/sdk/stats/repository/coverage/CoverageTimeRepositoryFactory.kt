/*
 * Builds the coverage-time repository: a DefaultCoverageTimeStatRepository with hourly aggregation
 * that stores its rows through the Room coverage data source created from the given context.
 */
package com.zalrobex.sdk.stats.repository.coverage

import android.content.Context

import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStatRepository
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.database.datasource.CoverageTimeDataSourceRoom

class CoverageTimeRepositoryFactory {

    companion object {
        fun create(context: Context): CoverageTimeStatRepository<CoverageTimeStat> {

            return DefaultCoverageTimeStatRepository(
                Aggregation.Hourly,
                CoverageTimeDataSourceRoom(context)
            )
        }
    }
}
