/*
 * Holds two wait times in milliseconds and converts them to and from JSON through one Serializer
 * that SerializerFactory creates lazily on first use.
 */
package com.zalrobex.weplansdk

interface WaitTimeSettings {
    val loadWaitTimeMillis: Long
    val maxWaitTimeMillis: Long

    fun toJsonString(): String = provider.toJson(this)

    /**
     * The defaults are 10000 ms to load and 30000 ms at most.
     */
    object DefaultWaitTimeSettings: WaitTimeSettings {
        override val loadWaitTimeMillis: Long
            get() = 1000L * 10L
        override val maxWaitTimeMillis: Long
            get() = 1000L * 30L
    }

    companion object WaitTimeSettingsFactory {

        /**
         * Null input returns null.
         */
        fun fromJson(json: String?): WaitTimeSettings? {
            return json?.let { provider.fromJson(it) }
        }

        private val providerLazy = lazy(WaitTimeProviderBuilder)
        private val provider: Serializer<WaitTimeSettings>
            get() = providerLazy.value

        private object WaitTimeProviderBuilder: () -> Serializer<WaitTimeSettings> {
            override fun invoke(): Serializer<WaitTimeSettings> = SerializerFactory.createAdapter(WaitTimeSettings::class.java)
        }
    }
}
