package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts one ping reply (PingResult.PingResponse) to and from JSON.
 */
internal class PingRecordSerializer : ItemSerializer<PingResult.PingResponse> {

    class DeserializedPingRecord(json: JsonObject) : PingResult.PingResponse {
        override val url: String = json.get("url").asString
        override val ip: String = json.get("ip").asString
        override val packetSize: Int = json.get("packetSize").asInt
        override val time: Double = json.get("time").asDouble
        override val ttl: Int = json.get("ttl").asInt
        override val sequence: Int = json.get("sequence").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingResult.PingResponse? {
        if (json == null) return null
        return DeserializedPingRecord(json as JsonObject)
    }

    override fun serialize(
        src: PingResult.PingResponse?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("url", src.url)
        result.addProperty("ip", src.ip)
        result.addProperty("packetSize", src.packetSize)
        result.addProperty("time", src.time)
        result.addProperty("ttl", src.ttl)
        result.addProperty("sequence", src.sequence)
        return result
    }

}
