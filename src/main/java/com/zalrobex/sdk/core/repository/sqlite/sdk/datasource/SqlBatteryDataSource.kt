package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.BatteryStatusEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.BatteryStatusRepository
import com.zalrobex.weplansdk.SimConnectionInfo
import com.j256.ormlite.stmt.SelectArg

/**
 * The "battery_status" table: one row per aggregation slot (timestamp and granularity) and
 * subscription, into which every battery snapshot of the slot is merged.
 */
internal class SqlBatteryDataSource(context: Context) :
    OrmLiteKpiDataSource<BatteryStatusEntity, BatteryStatusEntity>(
        context, BatteryStatusEntity::class.java, "timestamp"
    ), BatteryStatusRepository<BatteryStatusEntity> {

    override fun idOf(kpi: BatteryStatusEntity): Int = kpi.getId()

    /**
     * A new row for the slot starting at date, not stored until update. BatteryStatusAggregator
     * passes the slot's granularity here.
     */
    override fun createBatteryStatusData(
        date: WeplanDate,
        granularityInMinutes: Int,
        sdkSubscription: SimConnectionInfo
    ): BatteryStatusEntity = BatteryStatusEntity().invoke(date, granularityInMinutes, sdkSubscription.getSubscriptionId())

    /** The row of the slot starting at timestamp for the subscription, null when there is none yet. */
    override fun getBatteryStatus(
        timestamp: Long,
        granularityPeriod: Int,
        sdkSubscription: SimConnectionInfo
    ): BatteryStatusEntity? {
        return try {
            dao.queryBuilder().where()
                .eq("timestamp", SelectArg(timestamp))
                .and().eq("granularity", SelectArg(granularityPeriod))
                .and().eq("subscription_id", SelectArg(sdkSubscription.getSubscriptionId().toString()))
                .queryForFirst()
        } catch (e: Exception) {
            Logger.error(e, "Error reading battery status")
            null
        }
    }

    /** Inserts a new row or rewrites the stored one. */
    override fun update(batteryStatus: BatteryStatusEntity) {
        dao.createOrUpdate(batteryStatus)
    }
}
