package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SensorSettings
import com.zalrobex.weplansdk.SensorSettings.DefaultSensorSettings
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts SensorSettings to and from JSON. A missing key takes its DefaultSensorSettings value.
 */
internal class SensorAcquisitionSettingsSerializer : ItemSerializer<SensorSettings> {

    class DeserializedSensorAcquisitionSettings(
        json: JsonObject
    ): SensorSettings {
        private val typeList: List<String> =
            json.getAsJsonArray("sensorTypeList")?.map { it.asString } ?: DefaultSensorSettings.getSensorTypeList()
        private val waitTime: Long =
            json.get("waitTimeInMillis")?.asLong ?: DefaultSensorSettings.getWaitTimeInMillis()
        private val lockTime: Long =
            json.get("lockTimeInMillis")?.asLong ?: DefaultSensorSettings.getLockTimeInMillis()

        override fun getSensorTypeList(): List<String> = typeList
        override fun getWaitTimeInMillis(): Long = waitTime
        override fun getLockTimeInMillis(): Long = lockTime
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SensorSettings? {
        if (json == null) return null
        return DeserializedSensorAcquisitionSettings(json as JsonObject)
    }

    override fun serialize(
        src: SensorSettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("sensorTypeList", JsonArray().apply { src.getSensorTypeList().forEach { add(it) } })
        result.addProperty("waitTimeInMillis", src.getWaitTimeInMillis())
        result.addProperty("lockTimeInMillis", src.getLockTimeInMillis())
        return result
    }

}
