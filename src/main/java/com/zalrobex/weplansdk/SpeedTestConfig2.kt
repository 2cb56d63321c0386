/*
 * Describes speed test settings: automatic running and its delay, finishing on buffer load, media
 * URI lists per network generation and Wi-Fi, battery states and network operators. It converts to
 * and from JSON through a serializer that is created lazily for the interface type.
 * DefaultSpeedTestConfig provides a fixed fallback.
 */
package com.zalrobex.weplansdk

interface SpeedTestConfig2 {

    fun autoTestPeriodically(): Boolean
    fun getDelayTimeMinutes(): Int
    fun finishOnBufferLoad(): Boolean

    fun getMediaUriList2G(): List<String>
    fun getMediaUriList3G(): List<String>
    fun getMediaUriList4G(): List<String>
    fun getMediaUriList5G(): List<String>
    fun getMediaUriListWifi(): List<String>
    /**
     * Concatenates the lists in 2G, 3G, 4G, 5G, Wi-Fi order, then drops repeats while keeping
     * first positions. For example, 3G [a, b] plus Wi-Fi [b] gives [a, b].
     */
    fun getMediaUriList(): List<String> = mutableListOf<String>().apply {
        addAll(getMediaUriList2G())
        addAll(getMediaUriList3G())
        addAll(getMediaUriList4G())
        addAll(getMediaUriList5G())
        addAll(getMediaUriListWifi())
    }.distinct()

    fun getBatteryStatusList(): List<BatteryStatus>
    fun getNetworkOperatorList(): List<String>

    fun toJsonString(): String {
        return serializer.toJson(this)
    }

    companion object {

        private val serializer: Serializer<SpeedTestConfig2> by lazy {
            SerializerFactory.createAdapter(SpeedTestConfig2::class.java)
        }

        fun fromJson(json: String?): SpeedTestConfig2? {
            // A null input returns null without touching the serializer.
            if (json == null) return null

            return serializer.fromJson(json)
        }

        /**
         * The stored JSON of the video settings, as fromJson reads it.
         */
        fun fromJsonString(json: String?): SpeedTestConfig2? = fromJson(json)
    }

    object DefaultSpeedTestConfig : SpeedTestConfig2 {
        override fun autoTestPeriodically(): Boolean = true
        /**
         * 24 * 60 = 1440 minutes, one day. All media lists are empty, and the battery list holds
         * only CHARGING and FULL.
         */
        override fun getDelayTimeMinutes(): Int = 24 * 60
        override fun finishOnBufferLoad(): Boolean = true
        override fun getMediaUriList2G(): List<String> = listOf()
        override fun getMediaUriList3G(): List<String> = listOf()
        override fun getMediaUriList4G(): List<String> = listOf()
        override fun getMediaUriList5G(): List<String> = listOf()
        override fun getMediaUriListWifi(): List<String> = listOf()
        override fun getBatteryStatusList(): List<BatteryStatus> =
            listOf(BatteryStatus.CHARGING, BatteryStatus.FULL)

        override fun getNetworkOperatorList(): List<String> = listOf()
    }
}
