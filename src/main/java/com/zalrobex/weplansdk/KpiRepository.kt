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

/**
 * The same rows seen as a supertype of theirs, for a KPI repository typed by that supertype (the
 * battery rows as GranularitySettings). Rows handed back for deletion must be rows this
 * repository read.
 */
fun <BASE, ROW : BASE> KpiRepository<ROW>.asRowsOf(): KpiRepository<BASE> {
    val rows = this
    return object : KpiRepository<BASE> {
        override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<BASE> =
            rows.getData(startMillis, endMillis, limit)

        @Suppress("UNCHECKED_CAST")
        override fun deleteData(data: List<BASE>) = rows.deleteData(data as List<ROW>)

        override fun getFirst(): BASE? = rows.getFirst()
    }
}
