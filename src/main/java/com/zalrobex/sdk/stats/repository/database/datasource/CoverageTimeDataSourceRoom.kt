package com.zalrobex.sdk.stats.repository.database.datasource

import android.content.Context
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat
import com.zalrobex.sdk.stats.repository.coverage.datasource.CoverageTimeStatDataSource
import com.zalrobex.sdk.stats.repository.database.SdkStatsRoomDatabaseFactory
import com.zalrobex.sdk.stats.repository.database.entity.CoverageTimeStatsEntity
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps coverage times as rows of the stats database, one per date, coverage, call status and NR
 * state.
 */
internal class CoverageTimeDataSourceRoom(context: Context) : CoverageTimeStatDataSource<CoverageTimeStatsEntity> {

    private val dao = SdkStatsRoomDatabaseFactory.get(context).coverageTimeDao

    override fun get(
        date: WeplanDate,
        coverage: CoverageStat,
        callStatus: CallStatusStat,
        nrState: NrStateStat
    ): CoverageTimeStatsEntity? = dao.get(date, coverage, callStatus, nrState)

    override fun update(data: CoverageTimeStatsEntity) {
        dao.update(data)
    }

    override fun create(data: CoverageTimeStat) {
        dao.insert(CoverageTimeStatsEntity().apply { bind(data) })
    }

    override fun getData(fromDate: WeplanDate, toDate: WeplanDate): List<CoverageTimeStatsEntity> =
        dao.getByDateInterval(fromDate, toDate)
}
