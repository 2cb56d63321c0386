/*
 * Describes a speed test server by a base address and endpoint paths. It includes a built-in
 * default and converts to and from JSON through one serializer held by the companion. That
 * serializer is created only on the first call to toJsonString or deserialize and is reused
 * afterwards.
 */
package com.zalrobex.weplansdk

import com.google.gson.reflect.TypeToken

interface SpeedTestServer {
    val downloadUrl: String
    val name: String
    val pingURL: String
    val server: String
    val uploadUrl: String

    fun toJsonString(): String = serializer.toJson(this)

    // Default instance
    object DefaultSpeedTestServer : SpeedTestServer {

        override val downloadUrl: String
            get() = "garbage.php"
        override val name: String
            get() = "[Default] Nuremberg, Germany (2) (Hetzner)"
        override val pingURL: String
            get() = "empty.php"
        // The property is read again on each access, so setting it later changes the address this
        // shared object reports.
        override val server: String
            // the system property sdk.speedtest.url names another server (the tests: a stand-in here)
            get() = System.getProperty("sdk.speedtest.url", "https://de4.backend.librespeed.org/")
        override val uploadUrl: String
            get() = "empty.php"
    }

    companion object SpeedTestServerParser {

        private val serializerLazy = lazy { SerializerFactory.createAdapter(SpeedTestServer::class.java) }

        init {
            object : TypeToken<List<SpeedTestServer>>() {}
        }

        /**
         * A null input returns null without creating the serializer; any other string, malformed
         * or not, is handed to serializer.fromJson.
         */
        fun deserialize(json: String?): SpeedTestServer? {
            return when(json) {
                null -> null
                else -> serializer.fromJson(json)
            }
        }

        /**
         * Delegates to serializerLazy, so the adapter is created once on first use and shared by
         * every instance's toJsonString.
         */
        private val serializer: Serializer<SpeedTestServer> by serializerLazy
    }
}
