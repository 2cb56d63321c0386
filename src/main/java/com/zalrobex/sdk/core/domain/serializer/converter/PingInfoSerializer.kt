package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingResult
import com.zalrobex.weplansdk.ResultCode
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts PingResult to and from JSON. Replies and the three parts of the stats go through
 * their own serializers; stats itself has none and is kept as an object with the keys
 * "packetInfo", "latencyInfo" and "jitter". The exit value is stored by its code, and url, ip,
 * error and the code only when present.
 */
internal class PingInfoSerializer : ItemSerializer<PingResult> {

    companion object {
        private val recordSerializer by lazy { PingRecordSerializer() }
        private val packetSerializer by lazy { PingPacketSerializer() }
        private val rttSerializer by lazy { PingRttSerializer() }
        private val jitterSerializer by lazy { PingJitterSerializer() }
    }

    class DeserializedPingInfo(json: JsonObject, context: JsonDeserializationContext) : PingResult {
        override val url: String? = json.get("url")?.asString
        override val ip: String? = json.get("ip")?.asString
        override val interval: Long = json.get("interval").asLong
        override val count: Int = json.get("count").asInt
        override val exitValue: ResultCode = ResultCode.fromCode(json.get("exitValue")?.asInt)
        override val error: String? = json.get("error")?.asString
        override val responses: List<PingResult.PingResponse> = json.get("responses").asJsonArray.mapNotNull {
            recordSerializer.deserialize(it, PingResult.PingResponse::class.java, context)
        }
        // A ping without stats (no reply) is written with null members in "stats": read back as null
        override val stats: PingResult.PingStats? = json.get("stats")?.takeIf { it.isJsonObject }?.asJsonObject
            ?.takeIf { it.get("packetInfo")?.isJsonObject == true }?.let { DeserializedPingStats(it, context) }
    }

    private class DeserializedPingStats(json: JsonObject, context: JsonDeserializationContext) : PingResult.PingStats {
        override val packetInfo: PingResult.PingStats.PacketInfo =
            packetSerializer.deserialize(json.get("packetInfo"), PingResult.PingStats.PacketInfo::class.java, context)!!
        override val latencyInfo: PingResult.PingStats.LatencyInfo =
            rttSerializer.deserialize(json.get("latencyInfo"), PingResult.PingStats.LatencyInfo::class.java, context)!!
        override val jitter: PingResult.PingStats.Jitter =
            jitterSerializer.deserialize(json.get("jitter"), PingResult.PingStats.Jitter::class.java, context)!!
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingResult? {
        if (json == null) return null
        return DeserializedPingInfo(json as JsonObject, context)
    }

    override fun serialize(
        src: PingResult?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        src.url?.let { result.addProperty("url", it) }
        src.ip?.let { result.addProperty("ip", it) }
        result.addProperty("interval", src.interval)
        result.addProperty("count", src.count)
        src.exitValue.code?.let { result.addProperty("exitValue", it) }
        src.error?.let { result.addProperty("error", it) }
        result.add("responses", JsonArray().apply {
            src.responses.forEach { add(recordSerializer.serialize(it, PingResult.PingResponse::class.java, context)) }
        })
        val stats = JsonObject()
        stats.add("packetInfo", packetSerializer.serialize(src.stats?.packetInfo, PingResult.PingStats.PacketInfo::class.java, context))
        stats.add("latencyInfo", rttSerializer.serialize(src.stats?.latencyInfo, PingResult.PingStats.LatencyInfo::class.java, context))
        stats.add("jitter", jitterSerializer.serialize(src.stats?.jitter, PingResult.PingStats.Jitter::class.java, context))
        result.add("stats", stats)
        return result
    }

}
