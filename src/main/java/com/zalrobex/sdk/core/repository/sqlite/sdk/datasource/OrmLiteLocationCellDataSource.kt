package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CellInfoSnapshot
import com.zalrobex.weplansdk.LatestModelRepository
import com.zalrobex.weplansdk.SecondaryCellsProvider
import com.zalrobex.weplansdk.SimConnectionInfo
import com.j256.ormlite.stmt.SelectArg

/**
 * The "location_cell" table. Besides the event rows it answers the cell ban check: the latest row
 * of a SIM for one cell and geohash within a time window.
 */
internal class OrmLiteLocationCellDataSource(context: Context) :
    SyncableEventDataSource<SecondaryCellsProvider, CellInfoSnapshot, LocationCellEntity>(
        context, LocationCellEntity::class.java, ::LocationCellEntity
    ), LatestModelRepository<SecondaryCellsProvider> {

    /**
     * Null when no row of that subscription, cell id and geohash is dated from startDate to
     * endDate.
     */
    override fun getLatest(
        sdkSubscription: SimConnectionInfo,
        startDate: Long,
        endDate: Long,
        cellId: Long,
        geohash: String
    ): SecondaryCellsProvider? {
        return try {
            dao.queryBuilder()
                .orderBy(SyncableEntity.Field.TIMESTAMP, false)
                .where().eq(SyncableEntity.Field.SUBSCRIPTION_ID, SelectArg(sdkSubscription.getSubscriptionId()))
                .and().between(SyncableEntity.Field.TIMESTAMP, SelectArg(startDate), SelectArg(endDate))
                .and().eq(LocationCellEntity.Field.CELL_ID, SelectArg(cellId))
                .and().eq(LocationCellEntity.Field.GEO_HASH, SelectArg(geohash))
                .queryForFirst()
        } catch (e: Exception) {
            Logger.error(e, "Error reading the latest location cell")
            null
        }
    }
}
