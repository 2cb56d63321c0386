package com.zalrobex.weplansdk

/**
 * The table of a snapshot KPI (market share): save writes one snapshot as a new row, and the rows
 * are read, synced and deleted as DATA through KpiRepository.
 */
interface DataSource<DATA : AppNetworkSnapshot> : KpiRepository<DATA> {

    fun save(snapshot: AppNetworkSnapshot)
}
