package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingResult
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the packet counts of a ping (PingResult.PingStats.PacketInfo) to and from JSON.
 */
internal class PingPacketSerializer : ItemSerializer<PingResult.PingStats.PacketInfo> {

    class DeserializedPingPacket(json: JsonObject) : PingResult.PingStats.PacketInfo {
        override val transmitted: Int = json.get("transmitted").asInt
        override val received: Int = json.get("received").asInt
        override val loss: Double = json.get("loss").asDouble
        override val time: Int = json.get("time").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingResult.PingStats.PacketInfo? {
        if (json == null) return null
        return DeserializedPingPacket(json as JsonObject)
    }

    override fun serialize(
        src: PingResult.PingStats.PacketInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("transmitted", src.transmitted)
        result.addProperty("received", src.received)
        result.addProperty("loss", src.loss)
        result.addProperty("time", src.time)
        return result
    }

}
