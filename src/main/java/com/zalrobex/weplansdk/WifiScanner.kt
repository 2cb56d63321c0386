/*
 * Detects Wi-Fi scan results and publishes them as snapshots. refresh asks WifiManager to start a
 * scan when CHANGE_WIFI_STATE is granted, and startMonitoring registers a receiver for the
 * results-available broadcast. Each broadcast builds a snapshot off the main thread from the
 * current scan results and Wi-Fi settings, then on the UI thread notifies listeners if the scan
 * counts as valid. The scanCompleted flag links the two paths: a rejected startScan clears it, so
 * the next broadcast is passed on only if some result is recent.
 */
package com.zalrobex.weplansdk

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.SystemClock
import com.zalrobex.sdk.core.permissions.PermissionRepository
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger
import kotlin.math.max

class WifiScanner(
    private val context: Context
) : BaseEventDetector<WifiScanSnapshot>() {

    private val settingsRepository: WifiProviderSource by lazy { context.getSdkRepository().getWifiProviderRepository() }
    private val wifiManager: WifiManager by lazy { context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager }
    /**
     * Starts true; refresh sets it to startScan's result, and every received broadcast sets it
     * back to true after its validity check.
     */
    private var scanCompleted = true
    private val permissionRepository: PermissionRepository by lazy { context.getSdkRepository().getPermissionRepository() }

    /**
     * Scan results are mapped once when the snapshot is built, so later scans don't change it.
     */
    private inner class ScanWifiListImpl internal constructor(settings: SdkWifiSettings) : WifiScanSnapshot {
        private val scanWifiList: List<CellSignal4> = mapScanResults(
            settings.canUseWifiIdentityInfo()
        )

        override fun getScanWifiList(): List<CellSignal4> = scanWifiList
    }

    /**
     * Wraps one ScanResult. When identity use is not allowed, the SSID becomes empty and the BSSID
     * has its last character replaced.
     */
    class ScanWifiData(private val scanResult: ScanResult,
                       private val canUseIdentity: Boolean): CellSignal4 {

        private val ssid: String = scanResult.SSID?.maskSsid() ?: ""
        private val bssid: String = scanResult.BSSID?.maskBssid() ?: ""
        private fun String.maskBssid(): String {
            return if (canUseIdentity) {
                this
            } else {
                this.obfuscate()
            }
        }

        private fun String.maskSsid(): String {
            return if (canUseIdentity) {
                this
            } else {
                ""
            }
        }

        // Replaces the last character with "x"
        private fun String.obfuscate(): String {
            return if (this.isNotEmpty()) {
                // For example "abc" becomes "abx"; a one-character string becomes "x".
                this.substring(0, max(0, this.length - 1)) + "x"
            } else {
                ""
            }
        }

        override fun getSsid(): String {
            return ssid
        }

        override fun getBssid(): String {
            return bssid
        }

        override fun getChannelWidth(): ChannelWidth {
            // ScanResult.channelWidth exists only from API 23, so older versions report an unknown
            // width.
            return if (AndroidVersion.isAtLeastM()) {
                ChannelWidth.fromValue(scanResult.channelWidth)
            } else ChannelWidth.ChannelWidthUnknown
        }

        override fun getCenterFrequency(): Int? {
            return if (AndroidVersion.isAtLeastM()) {
                // A 20 MHz or unknown width uses the primary frequency; wider channels use
                // centerFreq0, the center of the whole channel.
                when (getChannelWidth()) {
                    ChannelWidth.ChannelWidth20Mhz, ChannelWidth.ChannelWidthUnknown -> getFrequency()
                    ChannelWidth.ChannelWidth40Mhz, ChannelWidth.ChannelWidth80Mhz,
                    ChannelWidth.ChannelWidth80PlusMhz, ChannelWidth.ChannelWidth160Mhz -> scanResult.centerFreq0
                }
            } else null
        }

        override fun getCapabilities(): String {
            return scanResult.capabilities
        }

        override fun getElapsedTimeInMillis(): Long {
            return if (AndroidVersion.isAtLeastJellyBeanMr1()) {
                // timestamp is microseconds since boot, so dividing by 1000 matches
                // elapsedRealtime in milliseconds; e.g. elapsedRealtime 50000 and timestamp
                // 45000000 give an age of 5000 ms.
                SystemClock.elapsedRealtime() - (scanResult.timestamp / 1000)
            } else {
                -1L
            }
        }

        override fun getFrequency(): Int {
            return scanResult.frequency
        }

        override fun getRssi(): Int {
            return scanResult.level
        }

        // Scan results belong to no configured network
        override fun getNetworkId(): Int? = null

        override fun toString(): String {
            return "$ssid [${getBand()}, ${getChannel()}]: rssi: ${getRssi()}, elapsedTime: ${getElapsedTimeInMillis()}"
        }
    }

    private fun hasChangeWifiPermission(): Boolean {
        return permissionRepository.isGranted(Manifest.permission.CHANGE_WIFI_STATE)
    }

    private fun mapScanResults(canUseIdentity: Boolean): List<CellSignal4> {
        // A null scanResults from the system yields an empty list.
        return wifiManager.scanResults?.map {
            ScanWifiData(it, canUseIdentity)
        } ?: listOf()
    }

    override val source: EventType get() {
        return EventType.ScanWifi
    }

    override fun startMonitoring() {
        // Must be paired with stopMonitoring on the same receiver instance; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        context.registerReceiver(scanReceiver, IntentFilter().apply {
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        })
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(scanReceiver)
    }

    override fun refresh() {
        try {
            if (hasChangeWifiPermission()) {
                // startScan returns false when the request is refused; scanCompleted then stays
                // false until the next broadcast arrives.
                scanCompleted = wifiManager.startScan()
            }
        } catch (ex: Exception) {
            // Failures such as a SecurityException are logged and swallowed, leaving scanCompleted
            // unchanged.
            Logger.error(ex, "Can not start wifi scan")
        }
    }

    private fun hasRecentScan(wifiList: WifiScanSnapshot): Boolean {
        // Ten seconds in milliseconds. A snapshot counts as recent if any result is younger than
        // this, and an empty list never does.
        val diffScanElapsedInMillis = 10 * 1000
        return wifiList.scanWifiList.any { it.getElapsedTimeInMillis() < diffScanElapsedInMillis }
    }

    /**
     * Lazy and held once, so the instance unregistered in stopMonitoring is the same one
     * registered in startMonitoring.
     */
    private val scanReceiver by lazy { ScanResultReceiver() }

    private inner class ScanResultReceiver: BroadcastReceiver() {
        override fun onReceive(c: Context?, i: Intent?) {
            try {
                // Settings and scan results are read in the background; only the notify and the
                // flag reset run on the UI thread.
                doAsync {
                    val settings = settingsRepository.getSettings()
                    val wifiList: WifiScanSnapshot = ScanWifiListImpl(settings)
                    uiThread {
                        if (isScanValid(wifiList)) {
                            notifyEvent(wifiList)
                        }
                        // Reset after every broadcast, so the next one is accepted without the
                        // recency check unless another startScan is refused.
                        scanCompleted = true
                    }
                }
            } catch (ex: Exception) {
                Logger.error(ex, "Error receiving ScanWifi data")
            }
        }
    }

    private fun isScanValid(wifiList: WifiScanSnapshot): Boolean {
        // For example, with scanCompleted false, a snapshot whose newest result is 3000 ms old is
        // accepted, while one where every result is over 10000 ms old is dropped.
        return (scanCompleted || hasRecentScan(wifiList))
    }
}
