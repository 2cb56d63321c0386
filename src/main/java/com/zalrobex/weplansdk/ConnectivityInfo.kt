/*
 * Describes a network connection as a transport type plus capabilities. A NoConnectivityInfo
 * singleton stands for having no connection. Conversion to and from JSON goes through one adapter
 * held by the companion, created on first use and shared by toJsonString and fromJson.
 */
package com.zalrobex.weplansdk

interface ConnectivityInfo {

    val transport: ConnectionType
    val capabilities: NetworkCapabilities2

    /**
     * Defaults to false, and only NoConnectivityInfo overrides it to true.
     */
    val isUnknown: Boolean
        get() = false

    object NoConnectivityInfo : ConnectivityInfo {
        override val transport: ConnectionType get() = ConnectionType.Unknown
        override val capabilities: NetworkCapabilities2 get() = NetworkCapabilities2.EmptyNetworkCapabilities
        override val isUnknown: Boolean get() = true

        override fun toString(): String {
            return "ConnectivityInfo:\n - Transport: None"
        }
    }

    interface NetworkCapabilities2 {
        val transportList: List<NetworkCapability>
        val downstreamBandwidth: Int
        val upstreamBandwidth: Int

        /**
         * Compares only the two lists' sizes plus both bandwidths, so lists of equal length with
         * different entries still count as equal.
         */
        fun isEqualTo(capabilities: NetworkCapabilities2): Boolean {
            return transportList.size == capabilities.transportList.size
                    && downstreamBandwidth == capabilities.downstreamBandwidth
                    && upstreamBandwidth == capabilities.upstreamBandwidth
        }

        /**
         * Placeholder with no transports and zero bandwidth in both directions, returned by
         * NoConnectivityInfo.
         */
        object EmptyNetworkCapabilities : NetworkCapabilities2 {
            override val transportList: List<NetworkCapability> get() = emptyList()
            override val downstreamBandwidth: Int get() = 0
            override val upstreamBandwidth: Int get() = 0
        }

    }

    fun toJsonString(): String = serializer.toJson(this)

    /**
     * Serializer Object
     */
    companion object Serializer {
        private val serializer by lazy { SerializerFactory.createAdapter(ConnectivityInfo::class.java) }

        // A null string returns null without building the adapter. Otherwise the result is
        // whatever the adapter parses.
        fun fromJson(json: String?): ConnectivityInfo? {
            return json?.let { serializer.fromJson(it) }
        }
    }
}
