package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SensorSample
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts one SensorSample to and from JSON.
 */
internal class SingleSensorEventSerializer : ItemSerializer<SensorSample> {

    class DeserializedSingleSensorEvent(
        json: JsonObject
    ): SensorSample {
        private val timestamp: Long = json.get("timestamp").asLong
        private val values: FloatArray = json.getAsJsonArray("values").map { it.asFloat }.toFloatArray()
        private val accuracy: Int = json.get("accuracy").asInt

        override fun getTimestamp(): Long = timestamp
        override fun getValues(): FloatArray = values
        override fun getAccuracy(): Int = accuracy
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SensorSample? {
        if (json == null) return null
        return DeserializedSingleSensorEvent(json as JsonObject)
    }

    override fun serialize(
        src: SensorSample?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("timestamp", src.timestamp)
        result.add("values", JsonArray().apply { src.values.forEach { add(it) } })
        result.addProperty("accuracy", src.accuracy)
        return result
    }

}
