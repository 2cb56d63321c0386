/*
 * Tracks data connectivity over cellular, Wi-Fi and Ethernet through one listener per transport,
 * each registered with the connectivity monitor. Each listener writes its transport's latest info
 * into a shared map. After every change, the first entry that is not NoConnectivityInfo is sent
 * with notifyEvent when it differs from the current data. startMonitoring seeds the listeners from
 * the active network and stopMonitoring unregisters them. getCurrentData asks the monitor directly
 * instead of reading the map.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class DataConnectivityProvider(private val context: Context) : BaseEventDetector<ConnectivityInfo>() {

    private val transports: List<ConnectionType> = listOf(
        ConnectionType.Cellular,
        ConnectionType.Wifi,
        ConnectionType.Ethernet
    )

    private val connectivityManager: ConnectivityMonitor by lazy {
        context.getSdkRepository().getConnectivityMonitor()
    }

    private val listeners2: MutableList<ConnectivityListener> = mutableListOf()
    /**
     * Filled in init with NoConnectivityInfo for every transport. When several transports are
     * active, HashMap iteration order decides which one findActiveData returns.
     */
    private val connectivityByTransport: MutableMap<ConnectionType, ConnectivityInfo> = HashMap()

    init {
        transports.forEach {
            connectivityByTransport[it] = ConnectivityInfo.NoConnectivityInfo
        }
    }

    override val source: EventType get() {
        return EventType.DataConnectivityInfo
    }

    private inner class DataConnectivityListener(private val transport: ConnectionType, data: ConnectivityInfo?): ConnectivityListener {

        private var active = false
        /**
         * Only the transport matching the network that was active at start begins with
         * capabilities. Because active starts false, nothing is published until setEnabled(true).
         */
        private var lastCapabilities: ConnectivityInfo.NetworkCapabilities2? = if (data?.transport == transport) data.capabilities else null

        override fun setEnabled(isActive: Boolean) {
            active = isActive

            // Dropping the capabilities on disable means this transport publishes
            // NoConnectivityInfo, and a later re-enable waits for fresh capabilities.
            if (active.not()) {
                lastCapabilities = null
            }

            publish()
        }

        override fun onNetworkCapabilities(dataConnectivityCapabilities: ConnectivityInfo.NetworkCapabilities2) {

            // A first report, when lastCapabilities is still null, counts as a change.
            val isSameCapabilities = lastCapabilities?.isEqualTo(dataConnectivityCapabilities) ?: false
            // Stored even while inactive, so a later setEnabled(true) publishes these
            // capabilities.
            lastCapabilities = dataConnectivityCapabilities

            // Only publish while active and when the capabilities actually changed
            if (active && isSameCapabilities.not()) {
                publish()
            }


        }

        private fun publish() {
            val info = buildInfo()
            connectivityByTransport[transport] = info ?: ConnectivityInfo.NoConnectivityInfo

            (findActiveData() ?: ConnectivityInfo.NoConnectivityInfo).apply {
                // Example: if Wi-Fi is disabled while cellular stays active, the cellular info
                // becomes the candidate and is sent only if it differs from the data already held.
                if (getData() != this) {
                    notifyEvent(this)
                }
            }
        }

        private fun buildInfo(isActive: Boolean = active,
                              capabilities: ConnectivityInfo.NetworkCapabilities2? = lastCapabilities): ConnectivityInfo? {
            return if (capabilities != null && isActive) {
                TransportConnectivityInfo(transport, capabilities)
            } else null
        }
    }

    private fun createListener(transport: ConnectionType, data: ConnectivityInfo?): DataConnectivityListener {
        return DataConnectivityListener(transport, data)
    }

    override fun startMonitoring() {

        val activeNetwork: ConnectivityInfo? = connectivityManager.getActiveNetwork()

        transports.forEach {
            val listener = createListener(it, activeNetwork)
            connectivityManager.registerWithCapabilities(listener, it, emptyList())
            listeners2.add(listener)
        }
    }

    /**
     * Clearing the list avoids unregistering twice. connectivityByTransport is not reset, so old
     * entries stay until the listeners publish again.
     */
    override fun stopMonitoring() {
        listeners2.forEach {
            connectivityManager.unregister(it)
        }
        listeners2.clear()
    }

    class TransportConnectivityInfo(override val transport: ConnectionType,
                                    override val capabilities: ConnectivityInfo.NetworkCapabilities2) : com.zalrobex.weplansdk.ConnectivityInfo {
        override fun toString(): String {
            return "ConnectivityInfo: \n - Transport: $transport" +
                "\n - DownStreamBandwidth: ${capabilities.downstreamBandwidth}, UpStreamBandwidth: ${capabilities.upstreamBandwidth}" +
                "\n - Capabilities: [${capabilities.transportList.joinToString { it.name }}]"
        }
    }

    override fun getCurrentData(): ConnectivityInfo {
        return connectivityManager.getActiveNetwork() ?: ConnectivityInfo.NoConnectivityInfo
    }

    /**
     * Returns null when every transport holds NoConnectivityInfo.
     */
    private fun findActiveData(): ConnectivityInfo? {
        return connectivityByTransport.values.firstOrNull { it != ConnectivityInfo.NoConnectivityInfo }
    }
}
