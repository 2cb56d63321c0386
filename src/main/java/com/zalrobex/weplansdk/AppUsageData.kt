/*
 * Describes an app usage record as SDK info: which app (uid, package, name), when (start and end),
 * what kind (plain usage or Wi-Fi or mobile consumption) and over which period. Optional traffic
 * and time-range details can be attached. Nested enums carry integer codes, and some of those
 * codes are borrowed from ConnectionType2.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppInfo.AppType

interface AppUsageData: SdkInfo {
    val uid: Int
    val appPackage: String
    val appName: String
    val dateStart: WeplanDate
    val endDate: WeplanDate
    val type: UsageType
    val consumption: AppType

    val period: UsagePeriod

    val data: DataUsage?

    val timeRange: UsageTimeRange?

    override fun getDate(): WeplanDate = dateStart

    /**
     * Always false, so these records never carry a location.
     */
    override fun isGeoReferenced(): Boolean = false


    /**
     * WifiConsumption and MobileConsumption reuse ConnectionType2 values, so their codes follow
     * that enum; Usage is 0 and Unknown is -1.
     */
    enum class UsageType(val code: Int) {
        Unknown(-1),
        Usage(0),
        WifiConsumption(ConnectionType2.WIFI.value),
        MobileConsumption(ConnectionType2.MOBILE.value);

        companion object
    }

    /**
     * Codes rise with period length, from 1 for daily to 3 for monthly; Unknown is -1.
     */
    enum class UsagePeriod(val code: Int) {
        Unknown(-1),
        Daily(1),
        Weekly(2),
        Monthly(3);

        companion object
    }

    /**
     * A traffic window with incoming and outgoing byte counts. The foreground and mobile flags are
     * nullable, while importance and connection are always present as enums.
     */
    interface DataUsage {
        val startMillis: Long
        val endMillis: Long
        val bytesIn: Long
        val bytesOut: Long
        val isForeground: Boolean?
        val isMobile: Boolean?

        val importance: UsageImportance

        val connection: UsageConnection

        enum class UsageImportance(val code: Int) {
            Unknown(-1),
            Foreground(1),
            Default(0);

            companion object
        }

        enum class UsageConnection(val code: Int) {
            Unknown(ConnectionType2.UNKNOWN.value),
            Wifi(ConnectionType2.WIFI.value),
            Mobile(ConnectionType2.MOBILE.value);

            companion object
        }
    }

    /**
     * Dates and duration are always present; percent, peakBytes and minBytes may be null.
     */
    interface UsageTimeRange {
        val startDate: WeplanDate
        val endDate: WeplanDate
        val durationMillis: Long

        val percent: Int?

        val peakBytes: Long?
        val minBytes: Long?
    }
}
