package com.zalrobex.sdk.core.repository.sqlite

import com.zalrobex.utils.logger.Logger
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.Dao

/**
 * Base of the ORMLite data sources: the DAO of one entity class in the helper's database.
 */
abstract class OrmLiteBasicDataSource<RAW>(
    typeParameterClass: Class<RAW>,
    helper: OrmLiteSqliteOpenHelper
) {
    protected val dao: Dao<RAW, Any> = helper.getDao(typeParameterClass)

    /** Inserts the row, or updates it when its id is already stored. */
    fun saveRaw(raw: RAW) {
        dao.createOrUpdate(raw)
    }

    fun deleteBatch(ids: List<Any>) {
        if (ids.isNotEmpty()) dao.deleteIds(ids)
    }

    /** The first stored row, null when the table is empty or cannot be read. */
    fun getFirst(): RAW? {
        return try {
            dao.queryBuilder().queryForFirst()
        } catch (e: Exception) {
            Logger.error(e, "Error reading ${dao.dataClass.simpleName}")
            null
        }
    }
}
