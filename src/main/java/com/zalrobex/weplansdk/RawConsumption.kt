package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * One network stats record of an app, not merged with the others of its uid.
 */
interface RawConsumption {
    fun getAppInfo(): AppInfo

    fun getBytesIn(): Long

    fun getBytesOut(): Long

    fun getStartDate(): WeplanDate

    fun getEndDate(): WeplanDate

    fun getStartMillis(): Long

    fun getEndMillis(): Long

    fun isWifi(): Boolean?

    fun isMobile(): Boolean?

    fun getImportance(): AppUsageData.DataUsage.UsageImportance
}
