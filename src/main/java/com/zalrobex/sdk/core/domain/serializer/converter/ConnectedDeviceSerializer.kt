package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.NetworkDevice

/**
 * Converts a device seen on the local network to and from JSON.
 */
internal class ConnectedDeviceSerializer : ItemSerializer<NetworkDevice> {

    class DeserializedConnectedDevice(
        json: JsonObject
    ): NetworkDevice {

        override val ip: String = json.get("ip").asString
        override val deviceId: String = json.get("deviceId").asString
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NetworkDevice? {
        if (json == null) return null
        return DeserializedConnectedDevice(json as JsonObject)
    }

    override fun serialize(
        src: NetworkDevice?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("ip", src.ip)
        result.addProperty("deviceId", src.deviceId)
        return result
    }

}
