package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CellDataStore
import com.zalrobex.weplansdk.NetworkSignalStats
import com.zalrobex.weplansdk.SimConnectionInfo
import com.j256.ormlite.stmt.SelectArg

/**
 * The "cell_data" table: one row per cell, subscription and aggregation slot (its timestamp and
 * granularity), into which every snapshot of that cell in the slot is merged.
 */
internal class SqlCellDataDataSource(context: Context) :
    OrmLiteKpiDataSource<CellDataEntity, CellDataEntity>(
        context, CellDataEntity::class.java, CellDataEntity.Field.TIMESTAMP
    ), CellDataStore<CellDataEntity> {

    override fun idOf(kpi: CellDataEntity): Int = kpi.getId()

    /**
     * The row of the snapshot's cell for this subscription in the slot starting at dateMillis,
     * null when the slot has none yet.
     */
    override fun getCellData(
        dateMillis: Long,
        granularityInMinutes: Int,
        snapshot: NetworkSignalStats,
        sdkSubscription: SimConnectionInfo
    ): CellDataEntity? {
        return try {
            dao.queryBuilder().where()
                .eq(CellDataEntity.Field.TIMESTAMP, SelectArg(dateMillis))
                .and().eq(CellDataEntity.Field.GRANULARITY, SelectArg(granularityInMinutes))
                .and().eq(CellDataEntity.Field.SUBSCRIPTION_ID, SelectArg(sdkSubscription.getSubscriptionId()))
                .and().eq(CellDataEntity.Field.CELL_ID, SelectArg(snapshot.cellData.cellId))
                .queryForFirst()
        } catch (e: Exception) {
            Logger.error(e, "Error reading cell data")
            null
        }
    }

    /** A new row for the slot, not stored until update. */
    override fun createCellData(
        snapshot: NetworkSignalStats,
        date: WeplanDate,
        granularityInMinutes: Int,
        sdkSubscription: SimConnectionInfo
    ): CellDataEntity = CellDataEntity().invoke(sdkSubscription.getSubscriptionId(), snapshot, date, granularityInMinutes)

    /** Inserts a new row or rewrites the stored one. */
    override fun update(cellData: CellDataEntity) {
        dao.createOrUpdate(cellData)
    }
}
