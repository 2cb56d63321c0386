package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AppCellTrafficEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AppConsumption
import com.zalrobex.weplansdk.AppTrafficRepository
import com.zalrobex.weplansdk.CellSignal2
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.NetworkEvent
import com.zalrobex.weplansdk.NetworkSignalStats
import com.zalrobex.weplansdk.SimConnectionInfo
import com.j256.ormlite.stmt.SelectArg

/**
 * The "app_cell_traffic" table: one row per app, day, granularity, cell, connection type and
 * subscription, into which the app's traffic of that day is added.
 */
internal class SqlAppCellTrafficDataSource(context: Context) :
    OrmLiteKpiDataSource<NetworkEvent, AppCellTrafficEntity>(
        context, AppCellTrafficEntity::class.java, AppCellTrafficEntity.Field.TIMESTAMP
    ), AppTrafficRepository<NetworkEvent> {

    override fun idOf(kpi: NetworkEvent): Int? = (kpi as? AppCellTrafficEntity)?.id

    /**
     * The row of this app on the snapshot's cell for the connection type and subscription in the
     * day starting at dateMillis, null when there is none yet.
     */
    override fun getAppCellTrafficData(
        uid: Int,
        dateMillis: Long,
        granularityInMinutes: Int,
        snapshot: NetworkSignalStats,
        connectionType: ConnectionType2,
        sdkSubscription: SimConnectionInfo
    ): NetworkEvent? {
        return try {
            dao.queryBuilder().where()
                .eq(AppCellTrafficEntity.Field.APP_UID, SelectArg(uid))
                .and().eq(AppCellTrafficEntity.Field.TIMESTAMP, SelectArg(dateMillis))
                .and().eq(AppCellTrafficEntity.Field.GRANULARITY, SelectArg(granularityInMinutes))
                .and().eq(AppCellTrafficEntity.Field.CONNECTION_TYPE, SelectArg(connectionType.value))
                .and().eq(AppCellTrafficEntity.Field.SUBSCRIPTION_ID, SelectArg(sdkSubscription.getSubscriptionId()))
                .and().eq(AppCellTrafficEntity.Field.CELL_ID, SelectArg(snapshot.cellData.cellId))
                .queryForFirst()
        } catch (e: Exception) {
            Logger.error(e, "Error reading app cell traffic")
            null
        }
    }

    /** Stores a new row with the app's first bytes of the day. */
    override fun create(
        traffic: NetworkSignalStats,
        date: WeplanDate,
        snapshot: AppConsumption,
        rxBytes: Long,
        txBytes: Long,
        granularityInMinutes: Int,
        sdkSubscription: SimConnectionInfo
    ) {
        dao.create(
            AppCellTrafficEntity().invoke(
                sdkSubscription.getSubscriptionId(), traffic, date, snapshot, rxBytes, txBytes, granularityInMinutes
            )
        )
    }

    /** Adds the bytes and duration to a stored row and writes it back. */
    override fun update(
        snapshot: NetworkEvent,
        bytesIn: Long,
        bytesOut: Long,
        durationInMillis: Long,
        wifiInfo: CellSignal2?
    ) {
        (snapshot as? AppCellTrafficEntity)?.let { row ->
            row.update(bytesIn, bytesOut, durationInMillis, wifiInfo)
            dao.update(row)
        }
    }
}
