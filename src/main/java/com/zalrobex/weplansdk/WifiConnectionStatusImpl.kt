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

    override val privateIp: String get() = ipInfo.ip

    override val wifiBssid: String get() = bssid

    override val wifiSsid: String get() = ssid

    /**
     * Providers are keyed like lookups: by BSSID, or by private IP when the BSSID is unknown.
     */
    override val wifiProviderKey: String get() = getIdentifier()

    /**
     * Android reports the placeholder BSSID when the app may not see the real one.
     */
    override fun isUnknownBssid(): Boolean = hasDefaultBssid()
}
