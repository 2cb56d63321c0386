package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanInterval

/**
 * One network stats bucket as AppUsageDataProvider reads it. The usage payload pairs the names:
 * isWifi is the roaming flag, isMobile the metered flag, start/end millis the rx/tx packets.
 */
typealias InternetDataDetail = NetworkStatsDataSource.StatsBucket

fun InternetDataDetail.getUid(): Int = uid
fun InternetDataDetail.getBytesIn(): Long = bytesIn
fun InternetDataDetail.getBytesOut(): Long = bytesOut
fun InternetDataDetail.getStartDate(): WeplanDate = startDate
fun InternetDataDetail.getEndDate(): WeplanDate = endDate
fun InternetDataDetail.getStartMillis(): Long = rxPackets
fun InternetDataDetail.getEndMillis(): Long = txPackets
fun InternetDataDetail.isWifi(): Boolean? = isRoaming
fun InternetDataDetail.isMobile(): Boolean? = isMetered
fun InternetDataDetail.getImportance(): AppUsageData.DataUsage.UsageImportance = importance

/**
 * Consumption is the summary of an interval, consumption detail its time slices.
 */
fun NetworkStatsDataSource.getMobileConsumption(interval: WeplanInterval): List<InternetDataDetail> =
    getMobileSummary(interval)

fun NetworkStatsDataSource.getWifiConsumption(interval: WeplanInterval): List<InternetDataDetail> =
    getWifiSummary(interval)

fun NetworkStatsDataSource.getMobileConsumptionDetail(interval: WeplanInterval): List<InternetDataDetail> =
    getMobileDetails(interval)

fun NetworkStatsDataSource.getWifiConsumptionDetail(interval: WeplanInterval): List<InternetDataDetail> =
    getWifiDetails(interval)

/**
 * Gives the network stats source, or an empty one while usage access is not granted.
 */
interface InternetDataDetailDataSourceProvider {
    fun get(): NetworkStatsDataSource
}
