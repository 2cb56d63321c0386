/*
 * Declares a KPI repository for cell data keyed by date, granularity, signal snapshot and
 * subscription. Each entry can absorb new signal stats through updateCellData.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface CellDataStore<CELL_DATA: CellDataStore.UpdatableCellData>: KpiRepository<CELL_DATA> {

    /**
     * The nullable result lets a caller see that no entry exists yet and then fall back to
     * createCellData.
     */
    fun getCellData(
        dateMillis: Long,
        granularityInMinutes: Int,
        signalStats: NetworkSignalStats,
        sdkSubscription: SimConnectionInfo
    ): CELL_DATA?

    fun createCellData(
        snapshot: NetworkSignalStats,
        date: WeplanDate,
        granularityInMinutes: Int,
        sdkSubscription: SimConnectionInfo
    ): CELL_DATA

    fun update(cellData: CELL_DATA)

    interface UpdatableCellData: GranularitySnapshot {
        fun updateCellData(signalStats: NetworkSignalStats)
    }
}
