/*
 * Persists one snapshot of a network and its connected devices through ORMLite and returns it as a
 * NetworkDevicesStat: after the base init, bind copies SSID, BSSID, IP, device count and optional
 * location, and the getters read them back.
 */
package com.zalrobex.sdk.stats.repository.database.entity

import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.j256.ormlite.field.DatabaseField

internal class NetworkDevicesStatsEntity: BaseEntity<NetworkDevicesStat>(), NetworkDevicesStat {

    companion object {
        private const val UNKNOWN_VALUE = "Unknown"
    }

    internal object Field {
        const val SSID = "ssid"
        const val IP = "ip"
        const val CONNECTED_DEVICES_COUNT = "connected_devices_count"
        const val LOCATION = "location"
        const val BSSID = "bssid"
    }


    @DatabaseField(columnName = Field.CONNECTED_DEVICES_COUNT)
    var localConnectedDevicesCount: Int = 0

    @DatabaseField(columnName = Field.LOCATION)
    var localLocation: LocationStat? = null

    /**
     * The Kotlin initializer and the column's defaultValue both use UNKNOWN_VALUE, so the
     * placeholder is the same for an unbound object and for the table default.
     */
    @DatabaseField(columnName = Field.SSID, defaultValue = UNKNOWN_VALUE)
    var localSsid: String = UNKNOWN_VALUE

    @DatabaseField(columnName = Field.BSSID, defaultValue = UNKNOWN_VALUE)
    var localBssid: String = UNKNOWN_VALUE

    @DatabaseField(columnName = Field.IP, defaultValue = UNKNOWN_VALUE)
    var localIp: String = UNKNOWN_VALUE

    override fun bind(data: NetworkDevicesStat) {
        init(data.date)

        this.localSsid = data.ssid
        this.localBssid = data.bssid
        this.localIp = data.ip
        // The count is read through a method on the source and stored as a plain Int, which is 0
        // until bind.
        this.localConnectedDevicesCount = data.connectedDevicesCount()
        this.localLocation = data.locationStat
    }

    override fun connectedDevicesCount(): Int {
        return localConnectedDevicesCount
    }

    override fun getBssid(): String {
        return localBssid
    }

    override fun getIp(): String {
        return localIp
    }

    override fun getLocationStat(): LocationStat? {
        return localLocation
    }

    override fun getSsid(): String {
        return localSsid
    }


}
