package com.zalrobex.weplansdk

/**
 * Read side of one app's consumption over a tracking interval, as AppConsumptionRepository's
 * AppConsumption accumulates it: identity, usage-stats state (importance, system time) and bytes
 * per transport, with the background share of each. It is the AppConsumption the app KPI
 * listeners get; this tracking counts no traffic on other transports.
 */
interface AppDataUsage : AppConsumption {
    override val uid: Int
    override val appName: String
    override val packageName: String

    override val importance: Int
    val systemTime: Long

    override val mobileRxBytes: Long
    override val mobileTxBytes: Long
    override val wifiRxBytes: Long
    override val wifiTxBytes: Long
    val mobileBackgroundBytes: Long
    val wifiBackgroundBytes: Long

    override val otherRxBytes: Long
        get() = 0L

    override val otherTxBytes: Long
        get() = 0L

    val isForeground: Boolean

    /**
     * The system time is the time usage stats count the app in use, so it is the foreground time;
     * nothing is tracked in background unless an implementation says so.
     */
    override val foregroundTime: Long
        get() = systemTime

    val backgroundTime: Long
        get() = 0L

    override val isSystemApp: Boolean
        get() = false
}
