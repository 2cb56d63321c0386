/*
 * Enables a sync policy only when the SDK account has a valid opt-in, Wi-Fi is switched on, and
 * the current network has no known provider. The Wi-Fi manager and both repositories are resolved
 * lazily on first use.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.net.wifi.WifiManager

class WifiOptInChecker(private val context: Context): SyncPolicy2 {

    private val wifiManager: WifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    private val sdkRepository by lazy {
        context.getSdkRepository().getSdkAccountRepository()
    }

    private val wifiRepository by lazy {
        context.getSdkRepository().getWifiProviderRepository()
    }

    override fun isEnabled(): Boolean {
        // Evaluation stops early: without a valid opt-in, neither the Wi-Fi state nor the provider
        // lookup is queried.
        return sdkRepository.getSdkAccount().isValidOptIn() && isWifiEnabled() && !isWifiKnown()
    }

    private fun getWifi() = wifiManager.connectionInfo?.toWifiConnection(context)

    /**
     * If there is no connection info, the network counts as not known, so the policy can still be
     * enabled.
     */
    private fun isWifiKnown(wifi: NetworkIdentity? = getWifi()) = wifi != null && wifiRepository.getWifiProvider(wifi) != null

    /**
     * Only the enabled state counts; enabling and disabling count as off.
     */
    private fun isWifiEnabled() = wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED

}
