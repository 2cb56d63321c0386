/*
 * Maps the active network reported by ConnectivityManager to a ConnectionType2. TYPE_MOBILE and
 * TYPE_MOBILE_DUN become ROAMING or MOBILE depending on the roaming flag, TYPE_WIFI becomes WIFI,
 * and everything else becomes UNKNOWN, including no active network. Any exception while reading is
 * logged and treated as no network.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.zalrobex.utils.logger.Logger

class ConnectionTypeProvider(context: Context) {

    /**
     * Null when the service is unavailable; getConnection then always returns UNKNOWN.
     */
    private val connectivityManager: ConnectivityManager? =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    @Suppress("DEPRECATION")
    private fun getMobileConnection(): ConnectionType2 {
        // Reads the active network again, so if it vanished since getConnection looked, the
        // connection counts as not roaming and is reported as MOBILE.
        val isRoaming = getActiveNetworkInfo()?.isRoaming ?: false

        return if (isRoaming) {
            ConnectionType2.ROAMING
        } else {
            ConnectionType2.MOBILE
        }
    }

    @Suppress("DEPRECATION")
    private fun getActiveNetworkInfo(): NetworkInfo? {
        return try {
            connectivityManager?.activeNetworkInfo
        } catch (e: Exception) {
            Logger.Log.error(e, "Error getting current NetworkInfo")
            null
        }
    }

    @Suppress("DEPRECATION")
    fun getConnection(): ConnectionType2 {
        val info = getActiveNetworkInfo()

        return when (info?.type) {
            ConnectivityManager.TYPE_MOBILE_DUN -> {
                getMobileConnection()
            }
            ConnectivityManager.TYPE_MOBILE -> {
                getMobileConnection()
            }
            ConnectivityManager.TYPE_WIFI -> {
                ConnectionType2.WIFI
            }
            else -> {
                ConnectionType2.UNKNOWN
            }
        }

    }
}
