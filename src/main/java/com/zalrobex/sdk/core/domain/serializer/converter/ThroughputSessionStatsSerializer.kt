package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ThroughputSessionStats
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts ThroughputSessionStats to and from JSON, one key per statistic.
 */
internal class ThroughputSessionStatsSerializer : ItemSerializer<ThroughputSessionStats> {

    class DeserializedThroughputSessionStats(
        json: JsonObject
    ): ThroughputSessionStats {
        override val averageBytes: Double = json.get("averageBytes").asDouble
        override val medianBytes: Double = json.get("medianBytes").asDouble
        override val standardDeviationBytes: Double = json.get("standardDeviationBytes").asDouble
        override val minBytes: Long = json.get("minBytes").asLong
        override val maxBytes: Long = json.get("maxBytes").asLong
        override val sumBytes: Long = json.get("sumBytes").asLong
        override val snapshotCount: Int = json.get("snapshotCount").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ThroughputSessionStats? {
        if (json == null) return null
        return DeserializedThroughputSessionStats(json as JsonObject)
    }

    override fun serialize(
        src: ThroughputSessionStats?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("averageBytes", src.averageBytes)
        result.addProperty("medianBytes", src.medianBytes)
        result.addProperty("standardDeviationBytes", src.standardDeviationBytes)
        result.addProperty("minBytes", src.minBytes)
        result.addProperty("maxBytes", src.maxBytes)
        result.addProperty("sumBytes", src.sumBytes)
        result.addProperty("snapshotCount", src.snapshotCount)
        return result
    }

}
