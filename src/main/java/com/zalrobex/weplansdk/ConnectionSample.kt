/*
 * Describes a connection sampling setup: a millisecond value, a counter and the connection types
 * accepted. It is written to and read from JSON through one serializer that the companion creates
 * on first use. DefaultConnectionSample uses 1000 ms, counter 1, WIFI and MOBILE.
 */
package com.zalrobex.weplansdk

interface ConnectionSample {
    val sampleMillis: Long
    val sampleCounter: Int
    val connectionValues: List<ConnectionType2>

    /**
     * Unknown types are filtered out first, so a connection flagged isUnknown is never valid, even
     * if it is listed.
     */
    fun isValid(connection: ConnectionType2): Boolean =
        this.connectionValues.filterNot { it.isUnknown }.contains(connection)

    fun toJsonString(): String = ConnectionSample.getSerializer().toJson(this)
    companion object {
        private val serializerLazy = lazy { SerializerFactory.createAdapter(ConnectionSample::class.java) }
        private fun getSerializer(): Serializer<ConnectionSample> = serializerLazy.value

        // A null input returns null without creating the serializer.
        fun fromJson(json: String?): ConnectionSample? =
            if (json == null) null else ConnectionSample.getSerializer().fromJson(json)
    }

    object DefaultConnectionSample: ConnectionSample {
        override val sampleMillis: Long = 1_000
        override val sampleCounter: Int = 1
        override val connectionValues: List<ConnectionType2> = listOf(ConnectionType2.WIFI, ConnectionType2.MOBILE)
    }
}
