package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * App and traffic fields come from appUsage. Date, network and SIM status come from cellSnapshot.
 */
class CellAppConsumption(cellSnapshot: NetworkSignalStats, appUsage: AppailConsumption) :
    CellAppSnapshot(cellSnapshot, appUsage), TimedNetworkEvent, DatableInfo {

    override fun getAppTypeCode(): Int = appUsage.getAppTypeCode()

    override fun getAppName(): String? = appUsage.getAppName()

    override fun getPackageName(): String? = appUsage.getPackageName()

    override fun getUid(): Int = appUsage.getUid()

    override fun getWifiRxBytes(): Long = appUsage.getWifiRxBytes()

    override fun getWifiTxBytes(): Long = appUsage.getWifiTxBytes()

    override fun getWifiBackgroundBytes(): Long = appUsage.getWifiBackgroundBytes()

    override fun getMobileRxBytes(): Long = appUsage.getMobileRxBytes()

    override fun getMobileTxBytes(): Long = appUsage.getMobileTxBytes()

    override fun getMobileBackgroundBytes(): Long = appUsage.getMobileBackgroundBytes()

    /**
     * The event time and the datable date are the same snapshot date.
     */
    override fun getDateTime(): WeplanDate = cellSnapshot.getDate()

    override fun getDate(): WeplanDate = cellSnapshot.getDate()

    override fun getNetwork(): NetworkType2 = cellSnapshot.getNetwork()

    override fun getSimConnectionStatus(): SimConnectionStatus = cellSnapshot.getSimConnectionStatus()

    override fun isSystemApp(): Boolean = appUsage.isSystemApp()

    override fun getDurationMillis(): Long = appUsage.getDurationMillis()

    /**
     * Always false, whatever the snapshot holds.
     */
    override fun isGeoReferenced(): Boolean = false
}
