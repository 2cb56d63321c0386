package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the round-trip times of a ping (PingResult.PingStats.LatencyInfo) to and from JSON.
 */
internal class PingRttSerializer : ItemSerializer<PingResult.PingStats.LatencyInfo> {

    class DeserializedPingRtt(json: JsonObject) : PingResult.PingStats.LatencyInfo {
        override val min: Double = json.get("min").asDouble
        override val avg: Double = json.get("avg").asDouble
        override val max: Double = json.get("max").asDouble
        override val mDev: Double = json.get("mDev").asDouble
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingResult.PingStats.LatencyInfo? {
        if (json == null) return null
        return DeserializedPingRtt(json as JsonObject)
    }

    override fun serialize(
        src: PingResult.PingStats.LatencyInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("min", src.min)
        result.addProperty("avg", src.avg)
        result.addProperty("max", src.max)
        result.addProperty("mDev", src.mDev)
        return result
    }

}
