/*
 * Migration step that turns one cursor row into a DeviceStateEvent for the EntitySyncMigration
 * base, which drives the row reads and gets fresh NetworkDevicesEntity instances from the factory
 * lambda. Each named column is read through a typed helper, and the values are captured in an
 * anonymous event object.
 */
package com.zalrobex.weplansdk

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.sdk.changes.WeplanSdkDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.NetworkDevicesEntity
import com.zalrobex.utils.date.WeplanDate
import com.j256.ormlite.support.ConnectionSource

internal class NetworkDevicesDatabaseChange(
    connectionSource: ConnectionSource, 
    database: SQLiteDatabase
) : WeplanSdkDatabaseChange.EntitySyncMigration<WifiConnectionSnapshot, DeviceStateEvent, NetworkDevicesEntity>(
    connectionSource, 
    database, 
    { NetworkDevicesEntity() }
) {
    // All columns are read eagerly before the object is built, so the returned event holds fixed
    // values and keeps no reference to the cursor's current position.
    override fun Cursor.readRow() : DeviceStateEvent {
        val subscriptionIdInt = readIntValue("subscription_id")
        val sdkVersionInt = readIntValue("sdk_version")
        val sdkVersionNameString = readRequiredStringValue("sdk_version_name")
        readThermalLevelOrUnknown("mobility")
        // The timestamp and timezone columns are combined into a single WeplanDate, which getDate
        // returns.
        val timestampWeplanDate = readWeplanDate("timestamp", "timezone")
        val locationLocation2 = readSignalOrNull("location")
        // A null read of wifi_data becomes WifiScanResult.Empty, so wifiData is never null, while
        // location keeps a null read as null.
        val wifiDataWifiScanResult = readConnectionModeOrNull("wifi_data") ?: WifiScanResult.Empty
        val simConnectionStatusDeviceNetworkInfo = readWifiBandOrDefault("data_sim_connection_status")
        val settingsSyncPolicy = readCarrierOrDefault("settings")
        val devicesListNetworkDevice = readItemList("devices")
        val ipString = readRequiredStringValue("ip")

        // Every member returns a value captured above, so repeated calls give the same result
        // without touching the database again.
        return object : DeviceStateEvent {
            override fun getSubscriptionId(): Int = subscriptionIdInt
            override fun getSdkVersion(): Int = sdkVersionInt
            override fun getSdkVersionName(): String = sdkVersionNameString
            override val location: Location? = locationLocation2
            override val wifiData: WifiScanResult = wifiDataWifiScanResult
            override fun getDate(): WeplanDate = timestampWeplanDate
            override fun getSimConnectionStatus(): DeviceNetworkInfo = simConnectionStatusDeviceNetworkInfo
            override val ip: String = ipString
            override val settings: SyncPolicy = settingsSyncPolicy
            override val connectedDeviceList: List<NetworkDevice> = devicesListNetworkDevice
        }
    }
}
