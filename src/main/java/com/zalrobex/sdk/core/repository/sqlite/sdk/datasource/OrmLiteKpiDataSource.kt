package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.KpiRepository
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg

/**
 * A KPI table of the SDK database: rows are read oldest first by their timestamp column and
 * deleted by id once sent. Each entity class implements the KPI interface it is read back as.
 */
internal abstract class OrmLiteKpiDataSource<KPI, ENTITY>(
    context: Context,
    entityClass: Class<ENTITY>,
    private val timestampColumn: String
) : KpiRepository<KPI> {

    protected val dao: Dao<ENTITY, Int> = SdkDatabaseHelper.getHelper(context).getDao(entityClass)

    /** The row id the entity was stored under. */
    protected abstract fun idOf(kpi: KPI): Int?

    @Suppress("UNCHECKED_CAST")
    protected fun ENTITY.asKpi(): KPI = this as KPI

    override fun getData(startMillis: Long, endMillis: Long, limit: Long): List<KPI> {
        return try {
            dao.queryBuilder()
                .orderBy(timestampColumn, true)
                .limit(limit)
                .where().between(timestampColumn, SelectArg(startMillis), SelectArg(endMillis))
                .query()
                .map { it.asKpi() }
        } catch (e: Exception) {
            Logger.error(e, "Error reading ${dao.dataClass.simpleName}")
            emptyList()
        }
    }

    override fun deleteData(data: List<KPI>) {
        deleteById(data.mapNotNull { idOf(it) })
    }

    open fun deleteById(idList: List<Int>) {
        if (idList.isNotEmpty()) dao.deleteIds(idList)
    }

    override fun getFirst(): KPI? {
        return try {
            dao.queryBuilder().orderBy(timestampColumn, true).queryForFirst()?.asKpi()
        } catch (e: Exception) {
            Logger.error(e, "Error reading ${dao.dataClass.simpleName}")
            null
        }
    }
}
