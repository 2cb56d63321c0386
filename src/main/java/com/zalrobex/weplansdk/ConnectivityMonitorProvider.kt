/*
 * Picks a connectivity monitor for the running Android version: below M it returns one whose
 * registrations do nothing and which reports no active network, otherwise one built on the given
 * context.
 */
package com.zalrobex.weplansdk

import android.content.Context

object ConnectivityMonitorProvider {

    fun create(context: Context): ConnectivityMonitor {
        return when {
            !AndroidVersion.isAtLeastM() -> NoOpConnectivityMonitor()
            else -> AndroidConnectivityMonitor(context)
        }
    }

    class NoOpConnectivityMonitor : ConnectivityMonitor {
        override fun register(connectivityListener: ConnectivityListener) {}
        override fun registerWithCapabilities(
            connectivityListener: ConnectivityListener,
            transport: ConnectionType,
            networkCapabilities: List<NetworkCapability>
        ) {
        }

        /**
         * Null tells callers that no network is known.
         */
        override fun getActiveNetwork(): ConnectivityInfo? = null

        override fun unregister(connectivityListener: ConnectivityListener) {}

    }

}
