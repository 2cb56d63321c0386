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

val TimedNetworkEvent.dateTime: WeplanDate
    get() = getDateTime()

val TimedNetworkEvent.network: NetworkType2
    get() = getNetwork()
