package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.AppUsageEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AppUsageDataRepository
import com.zalrobex.weplansdk.SimConnectionInfo
import com.j256.ormlite.stmt.SelectArg

/**
 * The "app_usage" table: one row per app, aggregation slot (timestamp and granularity) and
 * subscription, into which every consumption sample of that app in the slot is added.
 */
internal class SqlAppUsageDataSource(context: Context) :
    OrmLiteKpiDataSource<AppUsageDataRepository.AppUsageData, AppUsageEntity>(
        context, AppUsageEntity::class.java, "timestamp"
    ), AppUsageDataRepository<AppUsageDataRepository.AppUsageData> {

    override fun idOf(kpi: AppUsageDataRepository.AppUsageData): Int? = (kpi as? AppUsageEntity)?.getId()

    /**
     * A new row for the slot starting at date, not stored until update. AppUsageRepository2
     * passes the slot's granularity here.
     */
    override fun createAppUsageData(
        date: WeplanDate,
        granularityInMinutes: Int,
        sdkSubscription: SimConnectionInfo
    ): AppUsageDataRepository.AppUsageData =
        AppUsageEntity().invoke(date, granularityInMinutes, sdkSubscription.getSubscriptionId())

    /**
     * The row of this app in the slot starting at epoch with this granularity, for the
     * subscription; null when there is none yet.
     */
    override fun getAppUsage(
        uid: Int,
        epoch: Long,
        granularityInMinutes: Int,
        sdkSubscription: SimConnectionInfo
    ): AppUsageDataRepository.AppUsageData? {
        return try {
            dao.queryBuilder().where()
                .eq("app_uid", SelectArg(uid))
                .and().eq("timestamp", SelectArg(epoch))
                .and().eq("granularity", SelectArg(granularityInMinutes))
                .and().eq("subscription_id", SelectArg(sdkSubscription.getSubscriptionId().toString()))
                .queryForFirst()
        } catch (e: Exception) {
            Logger.error(e, "Error reading app usage")
            null
        }
    }

    /** Inserts a new row or rewrites the stored one. */
    override fun update(appUsageData: AppUsageDataRepository.AppUsageData) {
        (appUsageData as? AppUsageEntity)?.let { dao.createOrUpdate(it) }
    }
}
