package com.zalrobex.weplansdk

/**
 * Wi-Fi providers (name and ASN of the network behind an access point), looked up by BSSID, or by
 * private IP when the BSSID is unknown. Providers learnt from the echo service are saved with an
 * expiry; callbacks hear of new providers and of clears.
 */
interface WifiProviderSource {

    fun getWifiProvider(wifiProviderRequest: NetworkIdentity): ExpirableNetwork?

    /**
     * Never null: an unknown provider stands in when nothing is stored for the request.
     */
    fun getWifiProviderOrDefault(wifiProviderRequest: NetworkIdentity): ServiceStateInfo

    fun saveRemoteWifiProvider(wifiProviderRequest: NetworkIdentity, remoteWifiProvider: IpResult?)

    fun deleteExpired()

    fun clearAll()

    fun addCallback(callback: Callback)

    fun removeCallback(callback: Callback)

    fun getSettings(): SdkWifiSettings

    fun updateSettings(wifiProviderSettings: SdkWifiSettings)

    interface Callback {
        fun onChanged()

        fun onNewProvider(wifiProvider: ExpirableNetwork)
    }
}
