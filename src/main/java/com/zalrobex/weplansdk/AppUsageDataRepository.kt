package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface AppUsageDataRepository<APP: AppUsageDataRepository.AppUsageData>: KpiRepository<APP> {

    interface AppUsageData : AppDataUsageRecord {
        fun updateData(deviceStats: NetworkSignalStats, currentConsumption: AppConsumption, foregroundTimeInMillis: Int)
    }

    fun createAppUsageData(date: WeplanDate, granularityInMinutes: Int, sdkSubscription: SimConnectionInfo): APP

    /**
     * A null result means no stored record matches this uid, epoch, granularity and subscription.
     */
    fun getAppUsage(uid: Int, epoch: Long, granularityInMinutes: Int, sdkSubscription: SimConnectionInfo): APP?

    fun update(appUsageData: APP)
}
