package com.zalrobex.weplansdk

internal class WifiConnectionStatusImpl(
    private val bssid: String,
    private val ssid: String,
    private val ipInfo: IpAddressInfo
) : ConnectionStatus {
    /**
     * Enabled state and IP are read from ipInfo on each call; bssid and ssid are fixed at
     * construction.
     */
    override fun isEnabled(): Boolean = ipInfo.isEnabled()

    override fun getPrivateIp(): String = ipInfo.getIp()

    override fun getWifiBssid(): String = bssid

    override fun getWifiSsid(): String = ssid

}
