package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.PingSnapshot
import com.zalrobex.weplansdk.RecordSource
import com.zalrobex.weplansdk.SubscriptionCoverageSource

/**
 * The "ping" table: one row per ping snapshot. Its newest row is the last ping (PingManager's ban
 * time counts from it).
 */
internal class OrmLitePingDataSource(context: Context) :
    SyncableEventDataSource<SubscriptionCoverageSource, PingSnapshot, PingEntity>(context, PingEntity::class.java, ::PingEntity),
    RecordSource<SubscriptionCoverageSource> {

    override fun getLast(): SubscriptionCoverageSource? {
        return try {
            dao.queryBuilder().orderBy(SyncableEntity.Field.TIMESTAMP, false).queryForFirst()?.asKpi()
        } catch (e: Exception) {
            Logger.error(e, "Error reading ${dao.dataClass.simpleName}")
            null
        }
    }
}
