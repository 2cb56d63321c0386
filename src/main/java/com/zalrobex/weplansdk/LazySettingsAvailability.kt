package com.zalrobex.weplansdk

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Whether a Wi-Fi scan can run: Wi-Fi is on, or the system setting keeps scanning available with
 * Wi-Fi off. The Wi-Fi manager is looked up on first use.
 */
class LazySettingsAvailability(private val context: Context): SyncPolicy2 {

    private val wifiManager: WifiManager? by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
    }

    override fun isEnabled(): Boolean {
        val manager = wifiManager ?: return false
        return manager.isWifiEnabled || manager.isScanAlwaysAvailable
    }
}
