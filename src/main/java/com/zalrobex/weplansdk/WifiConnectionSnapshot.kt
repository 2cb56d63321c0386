package com.zalrobex.weplansdk

/**
 * One scan of the local network: the devices that answered on the Wi-Fi the phone is connected
 * to, its own address, where and when the scan ran, and the settings it ran with. Dated and tied
 * to the SIM status as DatableInfo; geo-referenced when its location is valid.
 */
interface WifiConnectionSnapshot : DatableInfo {

    val location: Location?

    val wifiData: WifiScanResult

    val ip: String

    val settings: SyncPolicy?

    val connectedDeviceList: List<NetworkDevice>

    override fun isGeoReferenced(): Boolean = location?.isValid() ?: false
}
