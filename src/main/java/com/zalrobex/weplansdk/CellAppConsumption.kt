/*
 * Pairs one cell signal snapshot with one app's traffic record and exposes them as a single timed
 * network event. App identity, byte counters and foreground time are read through to appUsage on
 * each access, while date, network and SIM status come from cellSnapshot.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

class CellAppConsumption(cellSnapshot: NetworkSignalStats, appUsage: AppConsumption) :
    CellAppSnapshot(cellSnapshot, appUsage), TimedNetworkEvent, DatableInfo {

    /**
     * The background shares are known only for the tracker's entries (AppDataUsage); other
     * consumptions report none.
     */
    private val appDataUsage: AppDataUsage? = appUsage as? AppDataUsage

    override val importance: Int get() = appUsage.importance

    override val otherRxBytes: Long get() = appUsage.otherRxBytes

    override val otherTxBytes: Long get() = appUsage.otherTxBytes

    override val roamingRxBytes: Long get() = appUsage.roamingRxBytes

    override val roamingTxBytes: Long get() = appUsage.roamingTxBytes

    override val foregroundTime: Long get() = appUsage.foregroundTime

    override val appName: String get() = appUsage.appName

    override val packageName: String get() = appUsage.packageName

    override val uid: Int get() = appUsage.uid

    override val wifiRxBytes: Long get() = appUsage.wifiRxBytes

    override val wifiTxBytes: Long get() = appUsage.wifiTxBytes

    /**
     * Returns 0 when appUsage is not an AppDataUsage, so callers see no difference between a
     * missing background share and a zero one; the mobile getter below works the same way.
     */
    fun getWifiBackgroundBytes(): Long = appDataUsage?.wifiBackgroundBytes ?: 0L

    override val mobileRxBytes: Long get() = appUsage.mobileRxBytes

    override val mobileTxBytes: Long get() = appUsage.mobileTxBytes

    fun getMobileBackgroundBytes(): Long = appDataUsage?.mobileBackgroundBytes ?: 0L

    /**
     * Both this and getDate return the snapshot's date, so the event is stamped with the time the
     * cell sample was taken.
     */
    override fun getDateTime(): WeplanDate = cellSnapshot.getDate()

    override fun getDate(): WeplanDate = cellSnapshot.getDate()

    override fun getNetwork(): NetworkType2 = cellSnapshot.network

    override fun getSimConnectionStatus(): DeviceNetworkInfo = cellSnapshot.getSimConnectionStatus()

    override val isSystemApp: Boolean get() = appUsage.isSystemApp

    /**
     * Duration is the foreground time, the same value as foregroundTime.
     */
    fun getDurationMillis(): Long = appUsage.foregroundTime

    /**
     * Always reports that the event carries no geo reference.
     */
    override fun isGeoReferenced(): Boolean = false
}
