package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.data.AppDataUsageStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

/**
 * The values of an AppDataUsageStat as getter functions, the way AppDataUsageStatConverter
 * computes them; asStat() hands them to the stats as the AppDataUsageStat they describe.
 */
interface AppDataUsageStatFields {
    fun getPackageName(): String
    fun getAppName(): String
    fun getUid(): Int
    fun getDate(): WeplanDate
    fun getMobileConsumptionDownload2G(): DataConsumption
    fun getMobileConsumptionUpload2G(): DataConsumption
    fun getMobileConsumptionDownload3G(): DataConsumption
    fun getMobileConsumptionUpload3G(): DataConsumption
    fun getMobileConsumptionDownload4G(): DataConsumption
    fun getMobileConsumptionUpload4G(): DataConsumption
    fun getRoamingConsumptionDownload2G(): DataConsumption
    fun getRoamingConsumptionUpload2G(): DataConsumption
    fun getRoamingConsumptionDownload3G(): DataConsumption
    fun getRoamingConsumptionUpload3G(): DataConsumption
    fun getRoamingConsumptionDownload4G(): DataConsumption
    fun getRoamingConsumptionUpload4G(): DataConsumption
    fun getWifiConsumptionDownload(): DataConsumption
    fun getWifiConsumptionUpload(): DataConsumption
    fun getUnknownConsumptionDownload(): DataConsumption
    fun getUnknownConsumptionUpload(): DataConsumption
    fun getTimeUsage2G(): TimeDuration
    fun getTimeUsage3G(): TimeDuration
    fun getTimeUsage4G(): TimeDuration
    fun getTimeUsageUnknown(): TimeDuration
    fun getWifiTimeUsage(): TimeDuration
    fun getLaunches2G(): Int
    fun getLaunches3G(): Int
    fun getLaunches4G(): Int
    fun getLaunchesUnknown(): Int
    fun getWifiLaunches(): Int
    fun hasUsageStatsPermission(): Boolean
}

fun AppDataUsageStatFields.asStat(): AppDataUsageStat {
    val fields = this
    return object : AppDataUsageStat {
        override val packageName: String get() = fields.getPackageName()
        override val appName: String get() = fields.getAppName()
        override val uid: Int get() = fields.getUid()
        override val date: WeplanDate get() = fields.getDate()
        override val mobileConsumptionDownload2G: DataConsumption get() = fields.getMobileConsumptionDownload2G()
        override val mobileConsumptionUpload2G: DataConsumption get() = fields.getMobileConsumptionUpload2G()
        override val mobileConsumptionDownload3G: DataConsumption get() = fields.getMobileConsumptionDownload3G()
        override val mobileConsumptionUpload3G: DataConsumption get() = fields.getMobileConsumptionUpload3G()
        override val mobileConsumptionDownload4G: DataConsumption get() = fields.getMobileConsumptionDownload4G()
        override val mobileConsumptionUpload4G: DataConsumption get() = fields.getMobileConsumptionUpload4G()
        override val roamingConsumptionDownload2G: DataConsumption get() = fields.getRoamingConsumptionDownload2G()
        override val roamingConsumptionUpload2G: DataConsumption get() = fields.getRoamingConsumptionUpload2G()
        override val roamingConsumptionDownload3G: DataConsumption get() = fields.getRoamingConsumptionDownload3G()
        override val roamingConsumptionUpload3G: DataConsumption get() = fields.getRoamingConsumptionUpload3G()
        override val roamingConsumptionDownload4G: DataConsumption get() = fields.getRoamingConsumptionDownload4G()
        override val roamingConsumptionUpload4G: DataConsumption get() = fields.getRoamingConsumptionUpload4G()
        override val wifiConsumptionDownload: DataConsumption get() = fields.getWifiConsumptionDownload()
        override val wifiConsumptionUpload: DataConsumption get() = fields.getWifiConsumptionUpload()
        override val unknownConsumptionDownload: DataConsumption get() = fields.getUnknownConsumptionDownload()
        override val unknownConsumptionUpload: DataConsumption get() = fields.getUnknownConsumptionUpload()
        override val timeUsage2G: TimeDuration get() = fields.getTimeUsage2G()
        override val timeUsage3G: TimeDuration get() = fields.getTimeUsage3G()
        override val timeUsage4G: TimeDuration get() = fields.getTimeUsage4G()
        override val timeUsageUnknown: TimeDuration get() = fields.getTimeUsageUnknown()
        override val wifiTimeUsage: TimeDuration get() = fields.getWifiTimeUsage()
        override val launches2G: Int get() = fields.getLaunches2G()
        override val launches3G: Int get() = fields.getLaunches3G()
        override val launches4G: Int get() = fields.getLaunches4G()
        override val launchesUnknown: Int get() = fields.getLaunchesUnknown()
        override val wifiLaunches: Int get() = fields.getWifiLaunches()
        override fun hasUsageStatsPermission(): Boolean = fields.hasUsageStatsPermission()
    }
}
