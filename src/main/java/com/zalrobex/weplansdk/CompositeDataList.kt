package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

/**
 * Identity fields come from the first element. An empty list falls back to the current time,
 * unknown network info and subscription id -1.
 */
class CompositeDataList<DATA: SdkInfo>(val dataList: List<DATA>): SdkInfo {
    override val date: WeplanDate
        get() = dataList.firstOrNull()?.date ?: WeplanDateUtils.now()

    override val sdkVersion: Int
        get() = dataList.firstOrNull()?.sdkVersion ?: super.sdkVersion

    override val sdkVersionName: String
        get() = super.sdkVersionName

    override val simConnectionStatus: DeviceNetworkInfo
        get() = dataList.firstOrNull()?.simConnectionStatus ?: DeviceNetworkInfo.UnknownNetworkInfo

    override val subscriptionId: Int
        get() = dataList.firstOrNull()?.subscriptionId ?: -1

    /**
     * True if any element is geo-referenced, not only the first.
     */
    override val isGeoReferenced: Boolean
        get() = dataList.any { it.isGeoReferenced }
}
