package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * ConnectivityManager network callbacks, one per listener. Built only on Marshmallow or later.
 */
@SuppressLint("MissingPermission", "NewApi")
class AndroidConnectivityMonitor(context: Context) : ConnectivityMonitor {

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callbacks = mutableMapOf<ConnectivityListener, ConnectivityManager.NetworkCallback>()

    override fun register(connectivityListener: ConnectivityListener) =
        registerWithCapabilities(connectivityListener, ConnectionType.Unknown, emptyList())

    // An Unknown transport matches networks of any transport
    override fun registerWithCapabilities(
        connectivityListener: ConnectivityListener,
        transport: ConnectionType,
        networkCapabilities: List<NetworkCapability>
    ) {
        val request = NetworkRequest.Builder().apply {
            if (transport != ConnectionType.Unknown) addTransportType(transport.value)
            networkCapabilities.forEach { addCapability(it.code) }
        }.build()
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = connectivityListener.setEnabled(true)

            override fun onLost(network: Network) = connectivityListener.setEnabled(false)

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
                connectivityListener.onNetworkCapabilities(networkCapabilities.fromCapabilities())
        }
        callbacks[connectivityListener] = callback
        connectivityManager.registerNetworkCallback(request, callback)
    }

    override fun unregister(connectivityListener: ConnectivityListener) {
        callbacks.remove(connectivityListener)?.let { connectivityManager.unregisterNetworkCallback(it) }
    }

    override fun getActiveNetwork(): ConnectivityInfo? {
        val network = connectivityManager.activeNetwork ?: return null
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return null
        val transport = ConnectionType.values().firstOrNull {
            it != ConnectionType.Unknown && capabilities.hasTransport(it.value)
        } ?: ConnectionType.Unknown
        return DataConnectivityProvider.TransportConnectivityInfo(transport, capabilities.fromCapabilities())
    }
}
