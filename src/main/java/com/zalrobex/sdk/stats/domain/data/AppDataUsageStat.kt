/*
 * Describes one app's network usage for a single date: download and upload byte counts split by
 * mobile and roaming 2G/3G/4G, wifi and unknown networks, plus time spent and launch counts per
 * network and a permission check. getTotalConsumption is the only computed member. It folds all
 * sixteen byte counts into one DataConsumption. Time usage and launch counts are not part of that
 * total.
 */
package com.zalrobex.sdk.stats.domain.data

import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

interface AppDataUsageStat {
    val packageName: String
    val appName: String
    val uid: Int
    val date: WeplanDate
    /**
     * Adds the bytes of all sixteen consumption values through DataConsumption.get(list), which
     * picks the unit from the sum. For example, 600 KB mobile plus 500 KB wifi is 1,126,400 bytes,
     * which becomes an Mb value. A new consumption property is only counted if it is added to this
     * list.
     */
    fun getTotalConsumption(): DataConsumption {
        return DataConsumption.get(
            listOf(
                mobileConsumptionDownload2G,
                mobileConsumptionUpload2G,
                mobileConsumptionDownload3G,
                mobileConsumptionUpload3G,
                mobileConsumptionDownload4G,
                mobileConsumptionUpload4G,
                roamingConsumptionDownload2G,
                roamingConsumptionUpload2G,
                roamingConsumptionDownload3G,
                roamingConsumptionUpload3G,
                roamingConsumptionDownload4G,
                roamingConsumptionUpload4G,
                wifiConsumptionDownload,
                wifiConsumptionUpload,
                unknownConsumptionDownload,
                unknownConsumptionUpload
            )
        )
    }

    val mobileConsumptionDownload2G: DataConsumption
    val mobileConsumptionUpload2G: DataConsumption
    val mobileConsumptionDownload3G: DataConsumption
    val mobileConsumptionUpload3G: DataConsumption
    val mobileConsumptionDownload4G: DataConsumption
    val mobileConsumptionUpload4G: DataConsumption

    val roamingConsumptionDownload2G: DataConsumption
    val roamingConsumptionUpload2G: DataConsumption
    val roamingConsumptionDownload3G: DataConsumption
    val roamingConsumptionUpload3G: DataConsumption
    val roamingConsumptionDownload4G: DataConsumption
    val roamingConsumptionUpload4G: DataConsumption

    val wifiConsumptionDownload: DataConsumption
    val wifiConsumptionUpload: DataConsumption

    val unknownConsumptionDownload: DataConsumption
    val unknownConsumptionUpload: DataConsumption

    val timeUsage2G: TimeDuration
    val timeUsage3G: TimeDuration
    val timeUsage4G: TimeDuration
    val timeUsageUnknown: TimeDuration

    val wifiTimeUsage: TimeDuration

    val wifiLaunches: Int

    val launches2G: Int
    val launches3G: Int
    val launches4G: Int
    val launchesUnknown: Int

    /**
     * The interface never calls this before its values are read, so callers decide whether to
     * check it.
     */
    fun hasUsageStatsPermission(): Boolean
}
