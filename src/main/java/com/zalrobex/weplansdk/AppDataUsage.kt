package com.zalrobex.weplansdk

/**
 * Read side of one app's consumption over a tracking interval, as AppConsumptionRepository's
 * AppConsumption accumulates it: identity, usage-stats state (importance, system time) and bytes
 * per transport, with the background share of each.
 */
interface AppDataUsage {
    val uid: Int
    val appName: String
    val packageName: String

    val importance: Int
    val systemTime: Long

    val mobileRxBytes: Long
    val mobileTxBytes: Long
    val wifiRxBytes: Long
    val wifiTxBytes: Long
    val mobileBackgroundBytes: Long
    val wifiBackgroundBytes: Long

    val isForeground: Boolean

    /**
     * The system time is the time usage stats count the app in use, so it is the foreground time;
     * nothing is tracked in background unless an implementation says so.
     */
    val foregroundTime: Long
        get() = systemTime

    val backgroundTime: Long
        get() = 0L

    val isSystemApp: Boolean
        get() = false

    fun hasMobileConsumption(): Boolean = mobileRxBytes > 0L || mobileTxBytes > 0L

    fun hasWifiConsumption(): Boolean = wifiRxBytes > 0L || wifiTxBytes > 0L
}
