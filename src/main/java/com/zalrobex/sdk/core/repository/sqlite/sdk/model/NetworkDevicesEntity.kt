/*
 * Stores one Wi-Fi connection snapshot, together with its connected network devices, as a row of
 * network_devices and exposes it again as a DeviceStateEvent. setCustomData, the SyncableEntity
 * hook, serializes each part of the snapshot into a text column. The getters parse those columns
 * back on every access and turn missing values into an empty IP, a null location or settings, or
 * the unknown Wi-Fi and SIM placeholders.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.weplansdk.DeviceStateEvent
import com.zalrobex.weplansdk.DeviceNetworkInfo
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.NetworkDevice
import com.zalrobex.weplansdk.SyncPolicy
import com.zalrobex.weplansdk.WifiConnectionSnapshot
import com.zalrobex.weplansdk.WifiScanResult
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "network_devices")
internal class NetworkDevicesEntity : SyncableEntity<WifiConnectionSnapshot>(), DeviceStateEvent {

    @DatabaseField(columnName = Field.IP)
    private var ipRaw: String? = null

    @DatabaseField(columnName = Field.WIFI_DATA)
    private var wifiDataRaw: String? = null

    @DatabaseField(columnName = Field.LOCATION)
    private var locationRaw: String? = null

    @DatabaseField(columnName = Field.DEVICES)
    private var devices: String? = null

    @DatabaseField(columnName = Field.SETTINGS)
    private var settingsRaw: String? = null

    @DatabaseField(columnName = Field.DATA_SIM_CONNECTION_STATUS)
    private var dataSimConnectionStatus: String? = null

    override val connectedDeviceList: List<NetworkDevice>
        get() = NetworkDevice.toList(devices)
    /**
     * A null column reads as the empty string, never as null.
     */
    override val ip: String
        get() = ipRaw ?: ""

    override val location: Location?
        get() = Location.deserialize(locationRaw)

    /**
     * A null column gives null without calling SyncPolicy.parse.
     */
    override val settings: SyncPolicy?
        get() = settingsRaw?.run { SyncPolicy.parse(this) }

    override fun getSimConnectionStatus(): DeviceNetworkInfo =
        dataSimConnectionStatus?.let {
            DeviceNetworkInfo.fromJsonString(it)
        } ?: DeviceNetworkInfo.UnknownNetworkInfo

    /**
     * When the stored text is null or cannot be turned into a result, the getter returns
     * UnknownWifiScanResult, so callers never receive null here.
     */
    override val wifiData: WifiScanResult
        get() = WifiScanResult.fromJsonString(wifiDataRaw) ?: WifiScanResult.UnknownWifiScanResult

    override fun isGeoReferenced(): Boolean =
        super<DeviceStateEvent>.isGeoReferenced()

    override fun setCustomData(syncableInfo: WifiConnectionSnapshot) {
        ipRaw = syncableInfo.ip
        wifiDataRaw = syncableInfo.wifiData.toJsonString()
        // Location and settings are written as null when the snapshot has none, so the nullable
        // getters above give null again after a round trip.
        locationRaw = syncableInfo.location?.toJsonString()
        devices = NetworkDevice.toJson(syncableInfo.connectedDeviceList)
        settingsRaw = syncableInfo.settings?.toJsonString()
        dataSimConnectionStatus = syncableInfo.simConnectionStatus.toJsonString()
    }

    object Field {
        const val IP = "ip"
        const val WIFI_DATA = "wifi"
        const val LOCATION = "location"
        const val DEVICES = "devices"
        const val SETTINGS = "settings"
        const val DATA_SIM_CONNECTION_STATUS = "data_sim_connection_status"
    }
}
