package com.zalrobex.weplansdk

interface ConnectivityInfo {

    val transport: ConnectionType
    val capabilities: Capabilities

    /**
     * Only NoConnectivityInfo reports true.
     */
    val isUnknown: Boolean
        get() = false

    object NoConnectivityInfo : ConnectivityInfo {
        override val transport: ConnectionType get() = ConnectionType.Unknown
        override val capabilities: Capabilities get() = Capabilities.EmptyNetworkCapabilities
        override val isUnknown: Boolean get() = true

        override fun toString(): String {
            return "ConnectivityInfo:\n - Transport: None"
        }
    }

    interface Capabilities {
        val transportList: List<NetworkCapability>
        val downstreamBandwidth: Int
        val upstreamBandwidth: Int

        /**
         * Transport lists are compared by size only. Equal counts and equal bandwidths count as
         * equal even when the capabilities differ.
         */
        fun isEqualTo(capabilities: Capabilities): Boolean {
            return transportList.size == capabilities.transportList.size
                    && downstreamBandwidth == capabilities.downstreamBandwidth
                    && upstreamBandwidth == capabilities.upstreamBandwidth
        }

        object EmptyNetworkCapabilities : Capabilities {
            override val transportList: List<NetworkCapability> get() = emptyList()
            override val downstreamBandwidth: Int get() = 0
            override val upstreamBandwidth: Int get() = 0
        }

    }

    /**
     * Uses the companion's adapter, which is built on first use.
     */
    fun toJsonString(): String = serializer.toJson(this)

    /**
     * Serializer Object
     */
    companion object Serializer {
        private val serializer by lazy { SerializerProvider.createAdapter(ConnectivityInfo::class.java) }

        // Null input returns null without creating the adapter.
        fun fromJson(json: String?): ConnectivityInfo? {
            return json?.let { serializer.fromJson(it) }
        }
    }
}
