package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumption
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.elapsedTodayMillis
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.getOrCreateAppConsumption
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.hasAnyConsumption
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.hasInvalidConsumption
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.hasNetworkType
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.hasTraffic
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.moveGlobalToTethering
import com.zalrobex.weplansdk.AppConsumptionRepository.AppConsumptionUtils.toSnapshot
import com.zalrobex.weplansdk.AppConsumptionRepository.ConsumptionSnapshot

/*
 * The steps of a consumption pass under the names the repositories call them by
 * (InternetConsumptionManager, AppUsageTracker); each is one of AppConsumptionUtils.
 */

/** A pass reports only once the snapshot it measures from knows its network type. */
fun AppConsumptionRepository.isTimeToUpdate(): Boolean = hasNetworkType()

fun AppConsumptionRepository.isReady(): Boolean = hasNetworkType()

/** Tethered traffic is moved from the global entry to its tethering type before reporting. */
fun AppConsumptionRepository.refreshConsumption() = moveGlobalToTethering()

fun AppConsumptionRepository.reset() = moveGlobalToTethering()

fun AppConsumptionRepository.buildReport(lastData: ConsumptionSnapshot): NetworkSignalStats? = toSnapshot(lastData)

fun AppConsumptionRepository.getSnapshot(lastData: ConsumptionSnapshot): NetworkSignalStats? = toSnapshot(lastData)

/** A map with any negative counter is not reported. */
fun AppConsumptionRepository.isSameAsPrevious(dataMap: Map<Int, AppConsumption>): Boolean =
    hasInvalidConsumption(dataMap.toMutableMap())

fun AppConsumptionRepository.hasPendingUsage(dataMap: Map<Int, AppConsumption>): Boolean =
    hasInvalidConsumption(dataMap.toMutableMap())

fun AppConsumptionRepository.hasSignificantTraffic(bytesIn: Long, bytesOut: Long): Boolean = hasTraffic(bytesIn, bytesOut)

fun AppConsumptionRepository.isTrafficChanged(bytesIn: Long, bytesOut: Long): Boolean = hasTraffic(bytesIn, bytesOut)

fun AppConsumptionRepository.hasUsageChanged(launches: Int, timeUsage: Long): Boolean = hasAnyConsumption(launches, timeUsage)

fun AppConsumptionRepository.isAppChanged(count: Int, total: Long): Boolean = hasAnyConsumption(count, total)

fun AppConsumptionRepository.getAppConsumption(uid: Int, appName: String, packageName: String, isForeground: Boolean): AppConsumption =
    getOrCreateAppConsumption(uid, appName, packageName, isForeground)

/** The tracked time of a pass: from the last snapshot, at most from midnight, until now. */
fun AppConsumptionRepository.defaultTrackingMillis(): Long = elapsedTodayMillis()

/*
 * Traffic and usage added to one app's consumption. Roaming is a mobile connection, so its bytes
 * count as mobile bytes; launches and foreground time are the app state counters.
 */
fun AppConsumption.addMobileTraffic(bytesIn: Long, bytesOut: Long): AppConsumption =
    addRxBytes(bytesIn, 0L).addTxBytes(bytesOut, 0L)

fun AppConsumption.addConnectedMobileTraffic(bytesIn: Long, bytesOut: Long): AppConsumption =
    addMobileTraffic(bytesIn, bytesOut)

fun AppConsumption.addWifiTraffic(bytesIn: Long, bytesOut: Long): AppConsumption =
    addRxBytes(0L, bytesIn).addTxBytes(0L, bytesOut)

fun AppConsumption.addUsage(launches: Int, timeUsageInMillis: Long): AppConsumption =
    addAppState(launches, timeUsageInMillis)

fun AppConsumption.addMobile(bytesIn: Long, bytesOut: Long): AppConsumption = addMobileTraffic(bytesIn, bytesOut)

fun AppConsumption.addRoaming(bytesIn: Long, bytesOut: Long): AppConsumption = addConnectedMobileTraffic(bytesIn, bytesOut)

fun AppConsumption.addWifi(bytesIn: Long, bytesOut: Long): AppConsumption = addWifiTraffic(bytesIn, bytesOut)

fun AppConsumption.addCountAndTotal(count: Int, total: Long): AppConsumption = addAppState(count, total)

fun AppConsumption.setCountAndTotal(count: Int, total: Long): AppConsumption = setAppState(count, total)

/*
 * The summaries the snapshot reads its per-app maps and start dates from.
 */
val DataConsumptionSource.DataConsumptionSummary.appDataMap: Map<Int, AppTrafficInfo>
    get() = getAppConsumptionMap()

val DataConsumptionSource.DataConsumptionSummary.dateStart: com.zalrobex.utils.date.WeplanDate
    get() = getDateStart()

val AppTimeUsageRepository.UsageAppsConsumptionResult.appUsageMap: Map<Int, AppUsageInfo>
    get() = appsById

/** Time the app was in use over the result's range. */
val AppUsageInfo.timeUsageInMillis: Long
    get() = totalTime

/**
 * For apps whose label or package the package manager did not give: they are kept under empty
 * ones, as AppInfoImpl reports them.
 */
fun AppConsumptionRepository.getOrCreateAppConsumption(uid: Int, appName: String?, packageName: String?, isForeground: Boolean): AppConsumption =
    getOrCreateAppConsumption(uid, appName ?: "", packageName ?: "", isForeground)

fun ConnectionType2.isMobile(): Boolean = this == ConnectionType2.MOBILE
