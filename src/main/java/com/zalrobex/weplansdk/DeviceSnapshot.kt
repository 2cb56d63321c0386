/*
 * Describes a device snapshot that adds battery, idle flags and orientation to a device state, and
 * converts it to and from JSON through one shared, lazily built serializer.
 */
package com.zalrobex.weplansdk

interface DeviceSnapshot: DeviceState {
    val batteryInfo: BatteryInfo
    val isUnknown: Boolean get() = false
    fun getIdleState(): NetworkFlagsCompat
    fun getDeviceOrientation(): Orientation

    fun toJsonString(): String = serializer.toJson(this)
    /**
     * A placeholder snapshot marked unknown, with empty battery and network flags and an unknown
     * orientation.
     */
    object Unknown: DeviceSnapshot, DeviceState by DeviceState.UnknownDeviceState {
        override val batteryInfo: BatteryInfo get() = BatteryInfo.EmptyBatteryInfo
        override val isUnknown: Boolean get() = true
        override fun getIdleState(): NetworkFlagsCompat = NetworkFlagsCompat.EmptyNetworkFlags
        override fun getDeviceOrientation(): Orientation = Orientation.Unknown
    }

    companion object {
        private val serializer by lazy {
            SerializerFactory.createAdapter(DeviceSnapshot::class.java)
        }
        /**
         * A null string gives null without touching the serializer.
         */
        fun parse(string: String?): DeviceSnapshot? =
            string?.run {
                serializer.fromJson(this)
            }
    }
}
