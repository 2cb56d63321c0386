/*
 * Reports Wi-Fi provider events. While monitoring, each provider the repository delivers is
 * wrapped and passed to notifyEvent, and getCurrentData looks up the provider for the current
 * connection. startMonitoring and stopMonitoring add and remove the same lazily created listener
 * instance.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.net.wifi.WifiManager

class WifiProvider(private val context: Context) : BaseEventDetector<ExpirableNetwork>() {

    private val wifiListener by lazy {
        object : WifiProviderSource.Callback {
            override fun onChanged() {
                // Do nothing
            }

            override fun onNewProvider(wifiProviderInfo: ExpirableNetwork) {
                notifyEvent(WifiProviderInfo(wifiProviderInfo))
            }
        }
    }

    private val wifiManager: WifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    private val wifiRepository by lazy {
        context.getSdkRepository().getWifiProviderRepository()
    }

    /**
     * Null when Wi-Fi is not fully enabled (WIFI_STATE_ENABLED) or when connectionInfo is null.
     */
    private val currentRequest: NetworkIdentity?
        get() =
            if (isWifiEnabled) {
                wifiManager.connectionInfo?.let {
                    it.toWifiConnection(context)
                }
            } else {
                null
            }

    private val isWifiEnabled: Boolean
        get() = wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED

    override fun startMonitoring() {
        wifiRepository.addCallback(wifiListener)
    }

    override fun stopMonitoring() {
        wifiRepository.removeCallback(wifiListener)
    }

    override val source: EventType get() = EventType.WifiProvider

    /**
     * Null when there is no current connection or the repository has no provider for it; otherwise
     * the result carries the connection's private IP.
     */
    override fun getCurrentData(): ExpirableNetwork? {
        return currentRequest?.let { repoRequest ->
            wifiRepository.getWifiProvider(repoRequest)?.let { sdkProvider ->
                WifiProviderInfo(sdkProvider, repoRequest)
            }
        }
    }

    /**
     * Delegates everything to sdkProvider except privateIp, which comes from request. With the
     * default request, as in onNewProvider, both values come from the same object.
     */
    class WifiProviderInfo(
        private val sdkProvider: ExpirableNetwork,
        private val request: NetworkIdentity = sdkProvider
    ) : ExpirableNetwork by sdkProvider {

        override val privateIp: String get() {
            return request.privateIp
        }

        override fun toString(): String {
            // A null expireDate prints as false.
            return "SSID: $wifiSsid, BSSID: $wifiBssid, Provider: $wifiProviderName, Asn: $wifiProviderAsn. " +
                "Expire: ${expireDate?.toFormattedString() ?: false}"
        }
    }
}
