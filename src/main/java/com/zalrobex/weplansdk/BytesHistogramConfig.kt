/*
 * Describes whether byte histograms are saved, with JSON persistence through one lazily built
 * serializer shared by every instance; the disabled object always answers false and serializes
 * through the same default.
 */
package com.zalrobex.weplansdk

interface BytesHistogramConfig {

    fun saveBytesHistogram(): Boolean
    fun toJsonString(): String = serializer.toJson(this)

    /**
     * Companion object to handle persistence operations (toJson, fromJson)
     */
    companion object {

        private val serializer: Serializer<BytesHistogramConfig> by lazy {
            SerializerFactory.createAdapter(BytesHistogramConfig::class.java)
        }

        fun deserialize(json: String?): BytesHistogramConfig? {
            // A null json gives null without building the serializer; the cast throws if the
            // serializer's result is not a BytesHistogramConfig.
            return json?.let { serializer.fromJson(it) as BytesHistogramConfig }
        }
    }

    object DisabledBytesHistogramConfig: BytesHistogramConfig {

        override fun saveBytesHistogram(): Boolean = false
        override fun toJsonString(): String = super.toJsonString()
    }
}
