package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.weplansdk.Identifiable
import com.zalrobex.weplansdk.NetworkSnapshot
import com.zalrobex.weplansdk.NetworkSnapshotRepository
import com.zalrobex.weplansdk.SimConnectionInfo

/**
 * The "scan_wifi" table: one row per Wi-Fi scan snapshot, read back as Identifiable.
 */
internal class SqlWifiScanSnapshotDataSource(context: Context) :
    OrmLiteKpiDataSource<Identifiable, ScanWifiSnapshotEntity>(
        context, ScanWifiSnapshotEntity::class.java, ScanWifiSnapshotEntity.Field.TIMESTAMP
    ), NetworkSnapshotRepository<Identifiable> {

    override fun idOf(kpi: Identifiable): Int = kpi.id

    override fun save(networkSnapshot: NetworkSnapshot, connectionInfo: SimConnectionInfo) {
        dao.create(ScanWifiSnapshotEntity().invoke(connectionInfo.getSubscriptionId(), networkSnapshot))
    }

    override fun deleteById(idList: List<Int>) {
        super.deleteById(idList)
    }
}
