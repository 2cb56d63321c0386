package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.SpeedTestConfig2
import com.zalrobex.weplansdk.SpeedTestConfig2.DefaultSpeedTestConfig
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the video test settings (SpeedTestConfig2) to and from JSON. Battery states are stored
 * by value. A missing key takes its DefaultSpeedTestConfig value.
 */
internal class VideoSettingsSerializer : ItemSerializer<SpeedTestConfig2> {

    class DeserializedVideoSettings(
        json: JsonObject
    ): SpeedTestConfig2 {
        private val autoTest: Boolean =
            json.get("autoTestPeriodically")?.asBoolean ?: DefaultSpeedTestConfig.autoTestPeriodically()
        private val delayTimeMinutes: Int =
            json.get("delayTimeMinutes")?.asInt ?: DefaultSpeedTestConfig.getDelayTimeMinutes()
        private val finishOnBuffer: Boolean =
            json.get("finishOnBufferLoad")?.asBoolean ?: DefaultSpeedTestConfig.finishOnBufferLoad()
        private val uriList2G: List<String> = json.strings("mediaUriList2G") ?: DefaultSpeedTestConfig.getMediaUriList2G()
        private val uriList3G: List<String> = json.strings("mediaUriList3G") ?: DefaultSpeedTestConfig.getMediaUriList3G()
        private val uriList4G: List<String> = json.strings("mediaUriList4G") ?: DefaultSpeedTestConfig.getMediaUriList4G()
        private val uriList5G: List<String> = json.strings("mediaUriList5G") ?: DefaultSpeedTestConfig.getMediaUriList5G()
        private val uriListWifi: List<String> = json.strings("mediaUriListWifi") ?: DefaultSpeedTestConfig.getMediaUriListWifi()
        private val batteryStatusList: List<BatteryStatus> =
            json.getAsJsonArray("batteryStatusList")?.map { BatteryStatus.fromValue(it.asInt) }
                ?: DefaultSpeedTestConfig.getBatteryStatusList()
        private val networkOperatorList: List<String> =
            json.strings("networkOperatorList") ?: DefaultSpeedTestConfig.getNetworkOperatorList()

        override fun autoTestPeriodically(): Boolean = autoTest
        override fun getDelayTimeMinutes(): Int = delayTimeMinutes
        override fun finishOnBufferLoad(): Boolean = finishOnBuffer
        override fun getMediaUriList2G(): List<String> = uriList2G
        override fun getMediaUriList3G(): List<String> = uriList3G
        override fun getMediaUriList4G(): List<String> = uriList4G
        override fun getMediaUriList5G(): List<String> = uriList5G
        override fun getMediaUriListWifi(): List<String> = uriListWifi
        override fun getBatteryStatusList(): List<BatteryStatus> = batteryStatusList
        override fun getNetworkOperatorList(): List<String> = networkOperatorList

        private fun JsonObject.strings(key: String): List<String>? = getAsJsonArray(key)?.map { it.asString }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SpeedTestConfig2? {
        if (json == null) return null
        return DeserializedVideoSettings(json as JsonObject)
    }

    override fun serialize(
        src: SpeedTestConfig2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("autoTestPeriodically", src.autoTestPeriodically())
        result.addProperty("delayTimeMinutes", src.getDelayTimeMinutes())
        result.addProperty("finishOnBufferLoad", src.finishOnBufferLoad())
        result.add("mediaUriList2G", src.getMediaUriList2G().toJsonArray())
        result.add("mediaUriList3G", src.getMediaUriList3G().toJsonArray())
        result.add("mediaUriList4G", src.getMediaUriList4G().toJsonArray())
        result.add("mediaUriList5G", src.getMediaUriList5G().toJsonArray())
        result.add("mediaUriListWifi", src.getMediaUriListWifi().toJsonArray())
        result.add("batteryStatusList", JsonArray().apply { src.getBatteryStatusList().forEach { add(it.value) } })
        result.add("networkOperatorList", src.getNetworkOperatorList().toJsonArray())
        return result
    }

    // forEach on the list (inside apply it would iterate the new, empty array)
    private fun List<String>.toJsonArray(): JsonArray = JsonArray().also { array -> forEach { array.add(it) } }

}
