package com.zalrobex.weplansdk

import android.content.Context
import android.net.ConnectivityManager

/**
 * A ping can run only over a network: enabled while the device has a connected active network.
 */
class PingAvailabilityChecker(private val context: Context): SyncPolicy2 {

    private val connectivityManager: ConnectivityManager? by lazy {
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    @Suppress("DEPRECATION")
    override fun isEnabled(): Boolean {
        return connectivityManager?.activeNetworkInfo?.isConnected ?: false
    }
}
