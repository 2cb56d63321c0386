package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingResult
import com.zalrobex.weplansdk.SerializableMetric
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the ping part of a speed test to and from JSON. Jitter and latency are nested objects
 * written by PingJitterSerializer and PingRttSerializer.
 */
internal class SpeedTestPingResultSerializer : ItemSerializer<SerializableMetric> {

    companion object {
        private val jitterSerializer = PingJitterSerializer()
        private val latencySerializer = PingRttSerializer()
    }

    class DeserializedSpeedTestPingResult(
        json: JsonObject,
        context: JsonDeserializationContext
    ): SerializableMetric {
        private val version: Int = json.get("version").asInt
        private val count: Int = json.get("count").asInt
        private val jitter: PingResult.PingStats.Jitter =
            jitterSerializer.deserialize(json.get("jitter"), PingResult.PingStats.Jitter::class.java, context)!!
        private val latency: PingResult.PingStats.LatencyInfo =
            latencySerializer.deserialize(json.get("latency"), PingResult.PingStats.LatencyInfo::class.java, context)!!

        override fun getVersion(): Int = version
        override fun getCount(): Int = count
        override fun getJitter(): PingResult.PingStats.Jitter = jitter
        override fun getLatency(): PingResult.PingStats.LatencyInfo = latency
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SerializableMetric? {
        if (json == null) return null
        return DeserializedSpeedTestPingResult(json as JsonObject, context)
    }

    override fun serialize(
        src: SerializableMetric?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("version", src.getVersion())
        result.addProperty("count", src.getCount())
        result.add("jitter", jitterSerializer.serialize(src.getJitter(), PingResult.PingStats.Jitter::class.java, context))
        result.add("latency", latencySerializer.serialize(src.getLatency(), PingResult.PingStats.LatencyInfo::class.java, context))
        return result
    }

}
