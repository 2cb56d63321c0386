package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/*
 * An app's consumption as the data usage stats read it: launches and time in use are the app
 * state counters, bytes in and out the received and sent bytes per transport.
 */
fun AppConsumption.getLaunches(): Int = importance

fun AppConsumption.getTimeUsage(): Long = foregroundTime

fun AppConsumption.getMobileBytesIn(): Long = mobileRxBytes

fun AppConsumption.getMobileBytesOut(): Long = mobileTxBytes

fun AppConsumption.getWifiBytesIn(): Long = wifiRxBytes

fun AppConsumption.getWifiBytesOut(): Long = wifiTxBytes

fun AppConsumption.getRoamingBytesIn(): Long = roamingRxBytes

fun AppConsumption.getRoamingBytesOut(): Long = roamingTxBytes

/* The same bytes as the app cell traffic rows name them, one pair per connection type. */
fun AppConsumption.getUid(): Int = uid

fun AppConsumption.getBytesInWifi(): Long = wifiRxBytes

fun AppConsumption.getBytesOutWifi(): Long = wifiTxBytes

fun AppConsumption.getBytesInMobile(): Long = mobileRxBytes

fun AppConsumption.getBytesOutMobile(): Long = mobileTxBytes

fun AppConsumption.getBytesInRoaming(): Long = roamingRxBytes

fun AppConsumption.getBytesOutRoaming(): Long = roamingTxBytes

/**
 * Whether usage stats could be read when the consumption was measured: the tracker passes that
 * flag to its entries as their foreground flag (DataAppConsumption's hasUsageStats).
 */
fun AppConsumption.hasUsageStatsPermission(): Boolean = (this as? AppDataUsage)?.isForeground ?: false

val TimedNetworkEvent.dateTime: WeplanDate
    get() = getDateTime()

val TimedNetworkEvent.network: NetworkType2
    get() = getNetwork()
