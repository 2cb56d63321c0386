package com.zalrobex.weplansdk

/**
 * Stored KPI rows waiting to be sent: read in date order, deleted once sent.
 */
interface KpiRepository<KPI> {

    /**
     * Rows dated from startMillis to endMillis, oldest first, at most limit of them.
     */
    fun getData(startMillis: Long, endMillis: Long, limit: Long): List<KPI>

    fun getData(startMillis: Long, endMillis: Long, limit: Int): List<KPI> = getData(startMillis, endMillis, limit.toLong())

    fun deleteData(data: List<KPI>)

    /**
     * The oldest stored row, null when there is none.
     */
    fun getFirst(): KPI?
}
