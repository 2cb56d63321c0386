package com.zalrobex.weplansdk

/*
 * The snapshot, policy and row values the app usage and app cell traffic repositories
 * (AppUsageRepository2, AppCellTrafficSyncer) read, under the names they call them by.
 */
fun CellAppSnapshot.getCellSnapshot(): NetworkSignalStats = cellSnapshot

fun CellAppSnapshot.getAppUsage(): AppConsumption = appUsage

/** Received and sent bytes over all transports. */
fun AppConsumption.getBytesIn(): Long = totalRxBytes

fun AppConsumption.getBytesOut(): Long = totalTxBytes

/** The key that tells SIM and network states apart (type id, operators and mode). */
fun DeviceNetworkInfo.getIdentifier(): String = key

fun DeviceNetworkInfo.getKey(): String = key

fun CellSnapshot3.getWifiInfo(): CellSignal2? = wifiInfo

fun UsageMetrics.getDurationInMillis(): Long = durationInMillis

val SendPolicy.granularityInMinutes: Int
    get() = getGranularityInMinutes()

fun CoverageSettings.getCellStream(): CompositeDataList<AppDataUsageRecord> = cellStream
