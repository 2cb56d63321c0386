package com.zalrobex.weplansdk

/**
 * Network callbacks per transport: listeners hear when a matching network comes and goes and when
 * its capabilities change.
 */
interface ConnectivityMonitor {
    fun register(connectivityListener: ConnectivityListener)
    fun registerWithCapabilities(
        connectivityListener: ConnectivityListener,
        transport: ConnectionType,
        networkCapabilities: List<NetworkCapability>
    )
    fun unregister(connectivityListener: ConnectivityListener)
    fun getActiveNetwork(): ConnectivityInfo?
}
