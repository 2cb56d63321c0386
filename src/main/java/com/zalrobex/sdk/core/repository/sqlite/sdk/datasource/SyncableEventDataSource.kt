package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.NetworkDevicesEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.weplansdk.CallSessionInfo
import com.zalrobex.weplansdk.CellDataCoverage
import com.zalrobex.weplansdk.CellDataSource2
import com.zalrobex.weplansdk.DatableInfo
import com.zalrobex.weplansdk.Described
import com.zalrobex.weplansdk.DeviceStateEvent
import com.zalrobex.weplansdk.EventSnapshot
import com.zalrobex.weplansdk.ExtendedSnapshot
import com.zalrobex.weplansdk.SdkInfo
import com.zalrobex.weplansdk.SdkItem
import com.zalrobex.weplansdk.SimConnectionInfo
import com.zalrobex.weplansdk.StatsSource
import com.zalrobex.weplansdk.SyncableRepository
import com.zalrobex.weplansdk.TestResultSnapshot
import com.zalrobex.weplansdk.TrafficStats3
import com.zalrobex.weplansdk.VideoStatsSource
import com.zalrobex.weplansdk.WebAnalysisProvider
import com.zalrobex.weplansdk.WifiConnectionSnapshot

/**
 * One event table of the SDK database: every snapshot becomes a new row (an ENTITY, which is also
 * the KPI read back for sending), rows are read oldest first and deleted by id once sent.
 */
internal abstract class SyncableEventDataSource<KPI : SdkInfo, SNAPSHOT : DatableInfo, ENTITY : SyncableEntity<SNAPSHOT>>(
    context: Context,
    entityClass: Class<ENTITY>,
    private val createEntity: () -> ENTITY
) : OrmLiteKpiDataSource<KPI, ENTITY>(context, entityClass, SyncableEntity.Field.TIMESTAMP),
    SyncableRepository<KPI, SNAPSHOT> {

    override fun idOf(kpi: KPI): Int? = (kpi as? SyncableEntity<*>)?.rowId

    override fun save(snapshot: SNAPSHOT, sdkSubscription: SimConnectionInfo) {
        val entity = createEntity()
        entity.setCommonInfo(sdkSubscription.getSubscriptionId(), snapshot)
        entity.setCustomData(snapshot)
        dao.create(entity)
    }

    class PhoneCall(context: Context) :
        SyncableEventDataSource<EventSnapshot, CallSessionInfo, PhoneCallEntity>(context, PhoneCallEntity::class.java, ::PhoneCallEntity)

    class Video(context: Context) :
        SyncableEventDataSource<Described, VideoStatsSource, VideoEntity>(context, VideoEntity::class.java, ::VideoEntity)

    class Web(context: Context) :
        SyncableEventDataSource<StatsSource, WebAnalysisProvider, WebEntity>(context, WebEntity::class.java, ::WebEntity)

    class Indoor(context: Context) :
        SyncableEventDataSource<CellDataSource2, ExtendedSnapshot, IndoorEntity>(context, IndoorEntity::class.java, ::IndoorEntity)

    class NetworkDevices(context: Context) :
        SyncableEventDataSource<DeviceStateEvent, WifiConnectionSnapshot, NetworkDevicesEntity>(context, NetworkDevicesEntity::class.java, ::NetworkDevicesEntity)

    class SpeedTest(context: Context) :
        SyncableEventDataSource<SdkItem, TestResultSnapshot, SpeedTestEntity>(context, SpeedTestEntity::class.java, ::SpeedTestEntity)

    class GlobalThroughput(context: Context) :
        SyncableEventDataSource<CellDataCoverage, TrafficStats3, GlobalThroughputEntity>(context, GlobalThroughputEntity::class.java, ::GlobalThroughputEntity)
}
