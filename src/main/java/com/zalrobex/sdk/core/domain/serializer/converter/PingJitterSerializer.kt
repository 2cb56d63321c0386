package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the jitter of a ping (PingResult.PingStats.Jitter) to and from JSON.
 */
internal class PingJitterSerializer : ItemSerializer<PingResult.PingStats.Jitter> {

    class DeserializedPingJitter(json: JsonObject) : PingResult.PingStats.Jitter {
        override val min: Double = json.get("min").asDouble
        override val avg: Double = json.get("avg").asDouble
        override val max: Double = json.get("max").asDouble
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingResult.PingStats.Jitter? {
        if (json == null) return null
        return DeserializedPingJitter(json as JsonObject)
    }

    override fun serialize(
        src: PingResult.PingStats.Jitter?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("min", src.min)
        result.addProperty("avg", src.avg)
        result.addProperty("max", src.max)
        return result
    }

}
