/*
 * Holds motion sensor settings and round-trips them as JSON through one lazily created serializer
 * that toJsonString and fromJson share.
 */
package com.zalrobex.weplansdk

interface SensorConfig {

    val windowDurationInSeconds: Int
    val walkingPercentile: Double
    val strictStillPercentile: Double
    val softStillPercentile: Double
    val sensorDelayInMicroSeconds: Int
    val sensorTypeList: List<SensorType>

    fun toJsonString(): String = serializer.toJson(this)

    companion object {

        // A null input returns null without creating the serializer.
        fun fromJson(json: String?): SensorConfig? {
            return json?.let { serializer.fromJson(json) }
        }

        // The adapter is created on first use and then reused for every later read or write.
        private val serializer: Serializer<SensorConfig> by lazy {
            SerializerFactory.createAdapter(
                SensorConfig::class.java
            )
        }
    }

    object DefaultSensorConfig : SensorConfig {

        override val windowDurationInSeconds = 60
        override val walkingPercentile = 3.7
        override val strictStillPercentile = 0.3
        override val softStillPercentile = 0.7
        /**
         * 200000 microseconds equals 0.2 seconds.
         */
        override val sensorDelayInMicroSeconds = 200000
        /**
         * The getter builds a new one-element list on each read.
         */
        override val sensorTypeList: List<SensorType>
            get() = listOf(SensorType.LINEAR_ACCELERATION)
    }
}
