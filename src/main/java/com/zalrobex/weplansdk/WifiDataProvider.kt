/*
 * Reports the current Wi-Fi connection as a snapshot, or nothing when the device is not connected.
 * The snapshot reads identity and provider data once, when it is built. When settings forbid
 * identity info it hides the SSID and masks the BSSID. Link speed, frequency and RSSI are read
 * from the WifiInfo on each access.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import kotlin.math.max

class WifiDataProvider(private val context: Context) : CellEnvironmentProvider {

    private val wifiManager: WifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    private val wifiProviderRepository by lazy {
        context.getSdkRepository().getWifiProviderRepository()
    }

    /**
     * A new snapshot is built on every call, so the provider lookup and identity settings reflect
     * the moment of the call.
     */
    override fun getScanResult(): WifiScanResult? {
        val wifiInfo = wifiManager.connectionInfo
        return if (wifiInfo == null || !isConnected(wifiInfo)) {
            null
        } else WifiConnection(context, wifiProviderRepository, wifiInfo)
    }

    private fun isConnected(wifiInfo: WifiInfo): Boolean {
        // Only an rssi of exactly -127 counts as disconnected; any other value, such as -60,
        // counts as connected.
        return wifiInfo.rssi != -127
    }

    @Suppress("DEPRECATION")
    internal class WifiConnection(
        context: Context,
        wifiProviderRepository: WifiProviderRepository,
        private val wifiInfo: WifiInfo
    ) : DelegatingSnapshot<WifiInfo> {

        private val wifiIdentity: ConnectionStatus = wifiInfo.toWifiConnection(context)
        /**
         * Read once per snapshot, so a settings change applies only to snapshots built afterwards.
         */
        private val identityHidden = !wifiProviderRepository.getSettings().canUseWifiIdentityInfo()
        private val providerInfo = wifiProviderRepository.getWifiProviderOrDefault(wifiIdentity)

        override val wifiSsid: String = if (identityHidden) {
            ""
        } else {
            wifiIdentity.wifiSsid.orEmpty()
        }
        override val wifiBssid: String = if (identityHidden) {
            maskLastChar(wifiIdentity.wifiBssid)
        } else wifiIdentity.wifiBssid
        private val cellInfo: ParcelableStats? = wifiInfo.toWifiInfoData()

        override val wifiProviderName: String get() = providerInfo.wifiProviderName
        override val wifiProviderAsn: String get() = providerInfo.wifiProviderAsn

        override val privateIp: String get() = wifiIdentity.privateIp
        override val wifiProviderKey: String get() = getIdentifier()
        override fun isUnknownBssid(): Boolean = wifiIdentity.isUnknownBssid()

        @Suppress("DEPRECATION")
        override fun getLinkSpeed(): Int {
            return wifiInfo.linkSpeed
        }

        /**
         * Gives -1 on Android versions without frequency support.
         */
        override val frequency: Int get() = if (AndroidVersion.supportsWifiFrequency()) {
            wifiInfo.frequency
        } else -1

        override val rssi: Int get() = wifiInfo.rssi
        /**
         * Transfer stats depend on the Android version, while location coordinates return the same
         * data with no version check.
         */
        override fun getTransferStats(): TransferStats? = if (AndroidVersion.supportsWifiInfoDetails()) cellInfo else null
        override fun getLocationCoordinates(): LocationCoordinates? = cellInfo

        // Replaces the last character with "x" so the full identifier is not exposed
        private fun maskLastChar(string: String): String {
            // For example "ab:cd" becomes "ab:cx", a one-character string becomes "x", and an
            // empty string stays empty.
            return string.takeIf { it.isNotEmpty() }?.let { it.substring(0, max(0, it.length - 1)) + "x" } ?: ""
        }
    }
}
