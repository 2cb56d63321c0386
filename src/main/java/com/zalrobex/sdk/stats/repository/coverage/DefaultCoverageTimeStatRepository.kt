/*
 * Merges coverage-time samples into aggregated rows. add maps each sample's date through the
 * aggregation, then either extends the duration of the matching stored row or creates a new row.
 * getData reads the stored rows back for a date range.
 */
package com.zalrobex.sdk.stats.repository.coverage

import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStatRepository
import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.repository.coverage.datasource.CoverageTimeStatDataSource
import com.zalrobex.sdk.stats.repository.coverage.model.UpdatableCoverageTimeStat
import com.zalrobex.utils.date.WeplanDate

internal class DefaultCoverageTimeStatRepository<DATA: UpdatableCoverageTimeStat>(
    private val aggregation: Aggregation,
    private val dataSource: CoverageTimeStatDataSource<DATA>
) : CoverageTimeStatRepository<DATA> {

    override fun add(data: CoverageTimeStat) {

        // GET DATE AGGREGATED
        val date = aggregation.parseDate(data.date)

        // GET DATA FROM REPO IF EXISTS
        dataSource.get(date, data.coverage, data.callStatus, data.nrState)?.run {

            // EXISTS OK -> UPDATE
            addDuration(data.duration)
            dataSource.update(this)
            // Makes this block yield a non-null value, so the elvis branch below runs only when
            // get found no row, whatever update returns.
            Unit

        }  ?: run {

            // NO DATA -> CREATE
            val newData = FixedTimeCoverageStat(date, data)
            dataSource.create(newData)
        }

    }

    override fun getData(dateStart: WeplanDate, dateEnd: WeplanDate): List<DATA> {
        return dataSource.getData(dateStart, dateEnd)
    }

    /**
     * Wraps the incoming sample so that every value comes from it except getDate, which returns
     * the aggregated date used as the lookup key.
     */
    internal class FixedTimeCoverageStat(
        private val date: WeplanDate,
        private val coverageTimeStat: CoverageTimeStat
    ) : CoverageTimeStat by coverageTimeStat {
        override fun getDate(): WeplanDate = date
    }
}
