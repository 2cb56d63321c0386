/*
 * Defines the SDK configuration values and their JSON form. toJsonString and fromJson share one
 * lazily built serializer, and DefaultConfig supplies fixed values.
 */
package com.zalrobex.weplansdk

/**
 * Class that holds SDK configuration settings.
 */
interface ConfigSettings {
    val cellBanTime: Long
    val locationMaxTimeElapsedMillis: Int
    val locationMinAccuracy: Int
    val locationGeohashLevel: Int

    /**
     * JSON representation of the ConfigSettings instance.
     * @return JSON representation of the ConfigSettings instance
     */
    fun toJsonString(): String = Serializer.getSerializer().toJson(this)

    companion object Serializer {

        fun fromJson(json: String): ConfigSettings {
            return getSerializer().fromJson(json)
        }

        // Built on first use and reused afterwards. The lazy delegate is synchronized by default,
        // so the adapter is created at most once.
        private val lazySerializer: Lazy<com.zalrobex.weplansdk.Serializer<ConfigSettings>> = lazy {
            SerializerFactory.createAdapter(ConfigSettings::class.java)
        }

        private fun getSerializer(): com.zalrobex.weplansdk.Serializer<ConfigSettings> {
            return lazySerializer.value
        }
    }

    /**
     * Default [ConfigSettings] instance
     */
    object DefaultConfig : ConfigSettings {
        /**
         * 900000 ms, which is 15 minutes.
         */
        override val cellBanTime: Long
            get() = 900000L
        override val locationMaxTimeElapsedMillis: Int
            get() = 1000
        override val locationMinAccuracy: Int
            get() = 50
        override val locationGeohashLevel: Int
            get() = 8
    }

}
