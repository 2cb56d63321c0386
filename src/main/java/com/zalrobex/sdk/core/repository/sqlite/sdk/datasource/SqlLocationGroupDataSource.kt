package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.weplansdk.IdentifiableSnapshot
import com.zalrobex.weplansdk.IdentifiableSnapshotRepository
import com.zalrobex.weplansdk.ScanSnapshot
import com.zalrobex.weplansdk.SimConnectionInfo

/**
 * The "wifi_group" table: one row per location group of Wi-Fi scans, dated by its start, read
 * back as IdentifiableSnapshot.
 */
internal class SqlLocationGroupDataSource(context: Context) :
    OrmLiteKpiDataSource<IdentifiableSnapshot, LocationGroupEntity>(
        context, LocationGroupEntity::class.java, LocationGroupEntity.Field.TIMESTAMP_START
    ), IdentifiableSnapshotRepository<IdentifiableSnapshot> {

    override fun idOf(kpi: IdentifiableSnapshot): Int = kpi.id

    override fun save(scanSnapshot: ScanSnapshot, sdkSubscription: SimConnectionInfo) {
        dao.create(LocationGroupEntity().invoke(sdkSubscription.getSubscriptionId(), scanSnapshot))
    }

    override fun deleteById(list: List<Int>) {
        super.deleteById(list)
    }
}
