/*
 * Describes a network traffic record for an app: byte counts, duration, the cell and connection in
 * use, and IP range details.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface NetworkEvent : DatableInfo, SdkInfo {
    val appName: String
    val appPackage: String
    val appUid: Int
    val bytesIn: Long
    val bytesOut: Long
    val cellId: Long
    val cellType: CellType
    val cellIdentity: CellIdentity2?
    val connectionType: ConnectionType2
    /**
     * Satisfies DatableInfo by returning dateTime, so implementers only supply dateTime.
     */
    override fun getDate(): WeplanDate = dateTime
    val dateTime: WeplanDate
    val duration: Long
    val granularity: Int
    val idIpRange: Int
    val ipRangeEnd: String
    val ipRangeStart: String
    val networkType: NetworkType2
    val providerIpRange: String

    /**
     * False when cellIdentity is null, otherwise the result of its own isValid.
     */
    fun isCellIdentityValid(): Boolean = cellIdentity?.isValid() ?: false
}
