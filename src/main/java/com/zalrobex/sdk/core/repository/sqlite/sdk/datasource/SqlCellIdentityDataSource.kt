package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.OrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellIdentityEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellIdentityStore

/**
 * The "cell_identity" table: one row per stored identity, stamped when it is stored.
 */
internal class SqlCellIdentityDataSource(context: Context) :
    OrmLiteBasicDataSource<CellIdentityEntity>(CellIdentityEntity::class.java, SdkDatabaseHelper.getHelper(context)),
    CellIdentityStore {

    override fun getLastDate(): WeplanDate {
        val latest = try {
            dao.queryBuilder().orderBy(CellIdentityEntity.Field.TIMESTAMP, false).queryForFirst()
        } catch (e: Exception) {
            Logger.error(e, "Error reading the latest cell identity")
            null
        }
        return latest?.getDate() ?: WeplanDate(0L)
    }

    override fun add(cellIdentity: CellIdentity2) {
        saveRaw(CellIdentityEntity().init(cellIdentity))
    }

    override fun clear() {
        dao.deleteBuilder().delete()
    }

    override fun getAll(): List<CellIdentityEntity> = dao.queryForAll()
}
