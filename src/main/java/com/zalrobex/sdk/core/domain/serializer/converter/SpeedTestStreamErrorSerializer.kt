package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SpeedTestError
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a speed test stream error to and from JSON: elapsed time, bytes moved and progress at
 * the moment it failed.
 */
internal class SpeedTestStreamErrorSerializer : ItemSerializer<SpeedTestError> {

    class DeserializedSpeedTestStreamError(
        json: JsonObject
    ): SpeedTestError {
        override val elapsed: Long = json.get("elapsed").asLong
        override val bytes: Long = json.get("bytes").asLong
        override val progress: Double = json.get("progress").asDouble
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SpeedTestError? {
        if (json == null) return null
        return DeserializedSpeedTestStreamError(json as JsonObject)
    }

    override fun serialize(
        src: SpeedTestError?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("elapsed", src.elapsed)
        result.addProperty("bytes", src.bytes)
        result.addProperty("progress", src.progress)
        return result
    }

}
