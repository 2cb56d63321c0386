package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.weplansdk.PingSnapshot
import com.zalrobex.weplansdk.SubscriptionCoverageSource

/**
 * The "ping" table: one row per ping snapshot.
 */
internal class OrmLitePingDataSource(context: Context) :
    SyncableEventDataSource<SubscriptionCoverageSource, PingSnapshot, PingEntity>(context, PingEntity::class.java, ::PingEntity)
