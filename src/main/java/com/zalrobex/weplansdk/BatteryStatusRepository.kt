/*
 * Declares storage for battery status records of a granularity type: create one for a date and
 * SIM, look one up by timestamp and granularity period, and save changes.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface BatteryStatusRepository<BATTERY_STATUS: GranularitySettings> : KpiRepository<BATTERY_STATUS> {

    interface UpdatableBatteryStatus: GranularitySettings {
        fun updateData(batteryStats: BatteryStats)
    }

    fun createBatteryStatusData(date: WeplanDate, subscriptionId: Int, sdkSubscription: SimConnectionInfo): BATTERY_STATUS

    fun getBatteryStatus(timestamp: Long, granularityPeriod: Int, sdkSubscription: SimConnectionInfo): BATTERY_STATUS?

    fun update(batteryStatus: BATTERY_STATUS)
}
