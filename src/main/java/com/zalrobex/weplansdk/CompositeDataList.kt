/*
 * Wraps a list of SDK records as one SdkInfo. It takes date, version and SIM and subscription
 * details from the first element, and counts the whole as geo-referenced if any element is.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

class CompositeDataList<out DATA: SdkInfo>(val dataList: List<DATA>): SdkInfo {
    /**
     * With an empty list the date falls back to now, the version to the interface default, the
     * network info to unknown and the subscription id to -1.
     */
    override fun getDate(): WeplanDate = dataList.firstOrNull()?.getDate() ?: WeplanDateUtils.now()

    override fun getSdkVersion(): Int = dataList.firstOrNull()?.getSdkVersion() ?: super.getSdkVersion()

    override fun getSdkVersionName(): String = super.getSdkVersionName()

    override fun getSimConnectionStatus(): DeviceNetworkInfo = dataList.firstOrNull()?.getSimConnectionStatus() ?: DeviceNetworkInfo.UnknownNetworkInfo

    override fun getSubscriptionId(): Int = dataList.firstOrNull()?.getSubscriptionId() ?: -1

    override fun isGeoReferenced(): Boolean = dataList.any { it.isGeoReferenced() }
}
