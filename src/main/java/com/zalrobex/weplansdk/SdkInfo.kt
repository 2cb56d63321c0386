/*
 * Gives SDK and SIM subscription details with a fixed version code and name, plus zero or false
 * defaults. The DefaultSdkInfo companion is a ready implementation: it reports the current date,
 * unknown network status and subscription id -1, and is never geo-referenced.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface SdkInfo: SimConnectionProvider, DatableInfo {
    fun getSubscriptionId(): Int

    /**
     * Version code and name are constants in this interface, so implementers get the same values
     * unless they override them.
     */
    fun getSdkVersion(): Int {
        return 336
    }

    fun getSdkVersionName(): String {
        return "3.3.5"
    }

    companion object DefaultSdkInfo: SdkInfo {
        override fun getDate(): WeplanDate = WeplanDateUtils.now()

        override fun getSimConnectionStatus(): DeviceNetworkInfo = DeviceNetworkInfo.UnknownNetworkInfo

        override fun getSubscriptionId(): Int {
            return -1
        }

        override fun isGeoReferenced(): Boolean = false
    }

    /**
     * Defaults that GranularitySettings chooses between (it names BatteryStats' versions).
     */
    fun getDefaultInt(): Int = 0

    fun getDefaultLong(): Long = 0L

    fun getDefaultBoolean(): Boolean = false

    fun isDefaultFlag(): Boolean = false
}
