/*
 * Adapts NetworkDevicesData to the NetworkDevicesStat interface for the stats converter framework.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.utils.date.WeplanDate

class NetworkDevicesStatConverter: ModelStatConverter<NetworkDevicesData, NetworkDevicesStat> {

    /**
     * Each getter reads from the source object when it is called instead of copying values up
     * front.
     */
    override fun parse(from: NetworkDevicesData): NetworkDevicesStat = object: NetworkDevicesStat {
        override fun connectedDevicesCount(): Int {
            // The count is the size of the connected device list.
            return from.connectedDeviceList.size
        }

        override fun getBssid(): String {
            return from.wifiData.wifiBssid
        }

        override fun getDate(): WeplanDate {
            return from.date
        }

        override fun getIp(): String {
            return from.ip
        }

        override fun getLocationStat(): LocationStat? {
            // A missing location gives a null stat.
            return from.location?.toLocationStat()
        }

        override fun getSsid(): String {
            return from.wifiData.wifiSsid
        }
    }

    override fun getFromClazz(): Class<NetworkDevicesData> = NetworkDevicesData::class.java
}
