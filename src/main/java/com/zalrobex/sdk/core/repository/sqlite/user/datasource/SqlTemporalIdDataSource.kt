/*
 * Stores TemporalIdEntity rows built from TemporalId values and reads them back, either all at
 * once or filtered by the rlp_id column, and deletes them in batches by id.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.TemporalIdEntity
import com.zalrobex.weplansdk.TemporalId
import com.zalrobex.weplansdk.TemporalIdRepository

internal class SqlTemporalIdDataSource(context: Context) : UserOrmLiteBasicDataSource<TemporalIdEntity>(context, TemporalIdEntity::class.java),
    TemporalIdRepository<TemporalIdEntity> {

    /**
     * Collects the entities' ids and deletes them in one deleteBatch call; the entities themselves
     * are not used beyond their ids.
     */
    override fun deleteData(elements: List<TemporalIdEntity>) {
        elements.map { it.id }.apply { deleteBatch(this) }
    }

    override fun getAll(): List<TemporalIdEntity> {
        return try {
            dao.queryForAll()
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * Synchronized on this data source; like getAll, any exception gives an empty list instead of
     * an error.
     */
    @Synchronized
    override fun getAllByRlp(rlpId: Int): List<TemporalIdEntity> {
        return try {
            dao.queryBuilder()
                .where()
                .eq("rlp_id", rlpId)
                .query()
        } catch (e: Exception) {
            listOf()
        }
    }

    /**
     * Each call builds a new entity, so saving the same TemporalId twice can add two rows; the
     * creation date is stored as epoch millis.
     */
    override fun save(temporalIdInfo: TemporalId) {
        val sqlTemporalIdInfo = TemporalIdEntity()
        sqlTemporalIdInfo.idRlp = temporalIdInfo.rlpId
        sqlTemporalIdInfo.ulid = temporalIdInfo.id
        sqlTemporalIdInfo.creationTimestamp = temporalIdInfo.creationDate.millis
        saveRaw(sqlTemporalIdInfo)
    }
}
