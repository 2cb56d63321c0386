package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SensorConfig
import com.zalrobex.weplansdk.SensorConfig.DefaultSensorConfig
import com.zalrobex.weplansdk.SensorType
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts SensorConfig to and from JSON. Sensor types are stored by code. A missing key takes its
 * DefaultSensorConfig value.
 */
internal class SensorListWindowSettingsSerializer : ItemSerializer<SensorConfig> {

    class DeserializedSensorListWindowSettings(
        json: JsonObject
    ): SensorConfig {
        override val windowDurationInSeconds: Int =
            json.get("windowDurationInSeconds")?.asInt ?: DefaultSensorConfig.windowDurationInSeconds
        override val walkingPercentile: Double =
            json.get("walkingPercentile")?.asDouble ?: DefaultSensorConfig.walkingPercentile
        override val strictStillPercentile: Double =
            json.get("strictStillPercentile")?.asDouble ?: DefaultSensorConfig.strictStillPercentile
        override val softStillPercentile: Double =
            json.get("softStillPercentile")?.asDouble ?: DefaultSensorConfig.softStillPercentile
        override val sensorDelayInMicroSeconds: Int =
            json.get("sensorDelayInMicroSeconds")?.asInt ?: DefaultSensorConfig.sensorDelayInMicroSeconds
        override val sensorTypeList: List<SensorType> =
            json.getAsJsonArray("sensorTypeList")?.map { SensorType.fromCode(it.asInt) }
                ?: DefaultSensorConfig.sensorTypeList
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SensorConfig? {
        if (json == null) return null
        return DeserializedSensorListWindowSettings(json as JsonObject)
    }

    override fun serialize(
        src: SensorConfig?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("windowDurationInSeconds", src.windowDurationInSeconds)
        result.addProperty("walkingPercentile", src.walkingPercentile)
        result.addProperty("strictStillPercentile", src.strictStillPercentile)
        result.addProperty("softStillPercentile", src.softStillPercentile)
        result.addProperty("sensorDelayInMicroSeconds", src.sensorDelayInMicroSeconds)
        result.add("sensorTypeList", JsonArray().apply { src.sensorTypeList.forEach { add(it.code) } })
        return result
    }

}
