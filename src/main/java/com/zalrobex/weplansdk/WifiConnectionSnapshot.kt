package com.zalrobex.weplansdk

/**
 * One scan of the local network: the devices that answered on the Wi-Fi the phone is connected
 * to, its own address, where and when the scan ran (date and SIM status from DatableInfo), and the
 * settings it ran with.
 */
interface WifiConnectionSnapshot : DatableInfo {

    val location: Location?

    val wifiData: WifiScanResult

    val ip: String

    val settings: SyncPolicy?

    val connectedDeviceList: List<NetworkDevice>

    /**
     * A scan is geo-referenced when it carries a valid location.
     */
    override fun isGeoReferenced(): Boolean = location?.isValid() == true
}

/**
 * The answering devices, in the getter form the network devices stat converter reads them by.
 */
fun WifiConnectionSnapshot.getConnectedDeviceList(): List<NetworkDevice> = connectedDeviceList
