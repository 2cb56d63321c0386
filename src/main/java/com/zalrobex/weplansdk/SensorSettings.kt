/*
 * Describes which sensors to use and two timing values. JSON round-tripping goes through a lazily
 * created, shared adapter, and a default implementation is provided.
 */
package com.zalrobex.weplansdk

interface SensorSettings {
    fun getSensorTypeList(): List<String>
    fun getWaitTimeInMillis(): Long
    fun getLockTimeInMillis(): Long

    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {

        private val serializer: Serializer<SensorSettings> by lazy {
            SerializerFactory.createAdapter(SensorSettings::class.java)
        }

        /**
         * A null string returns null; otherwise the adapter parses it.
         */
        fun deserialize(string: String?): SensorSettings? {
            return string?.let { serializer.fromJson(it) }
        }
    }

    /**
     * Defaults: the accelerometer, proximity and light sensors by their Android type strings, a
     * 2000 ms wait and a 20000 ms lock.
     */
    object DefaultSensorSettings: SensorSettings {

        override fun getSensorTypeList(): List<String> = listOf(
            "android.sensor.accelerometer",
            "android.sensor.proximity",
            "android.sensor.light"
        )
        override fun getWaitTimeInMillis(): Long = 2000
        override fun getLockTimeInMillis(): Long = 20000
    }
}
