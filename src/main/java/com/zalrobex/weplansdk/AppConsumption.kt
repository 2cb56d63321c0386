package com.zalrobex.weplansdk

interface AppConsumption {
    val uid: Int
    val appName: String
    val packageName: String
    val importance: Int
    val mobileRxBytes: Long
    val mobileTxBytes: Long
    val wifiRxBytes: Long
    val wifiTxBytes: Long
    val otherRxBytes: Long
    val otherTxBytes: Long
    val foregroundTime: Long
    val isSystemApp: Boolean

    /**
     * Sum over all three transports. For example, 100 + 50 + 0 = 150 bytes.
     */
    val totalRxBytes: Long
        get() = mobileRxBytes + wifiRxBytes + otherRxBytes

    val totalTxBytes: Long
        get() = mobileTxBytes + wifiTxBytes + otherTxBytes

    /**
     * True when either direction counted any bytes. Values that are zero or negative count as no
     * consumption.
     */
    val hasOtherConsumption: Boolean
        get() = otherRxBytes > 0L || otherTxBytes > 0L

    fun hasMobileConsumption(): Boolean = mobileRxBytes > 0L || mobileTxBytes > 0L

    fun hasWifiConsumption(): Boolean = wifiRxBytes > 0L || wifiTxBytes > 0L

    /**
     * Bytes over a roaming mobile connection, for sources that count them apart from mobile; the
     * usage and tethering trackers do not split them, so by default there are none.
     */
    val roamingRxBytes: Long
        get() = 0L

    val roamingTxBytes: Long
        get() = 0L

    fun hasRoamingConsumption(): Boolean = roamingRxBytes > 0L || roamingTxBytes > 0L
}
