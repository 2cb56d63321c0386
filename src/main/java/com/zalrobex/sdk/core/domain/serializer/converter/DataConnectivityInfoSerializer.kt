package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.ConnectivityInfo

/**
 * Converts ConnectivityInfo to and from JSON: the transport by its value and the capabilities
 * through DataConnectivityCapabilitiesSerializer.
 */
internal class DataConnectivityInfoSerializer : ItemSerializer<ConnectivityInfo> {

    companion object {
        private val capabilitiesSerializer by lazy { DataConnectivityCapabilitiesSerializer() }
    }

    class DeserializedDataConnectivityInfo(
        json: JsonObject,
        context: JsonDeserializationContext
    ): ConnectivityInfo {

        override val transport: ConnectionType = ConnectionType.fromValue(json.get("transport").asInt)
        override val capabilities: ConnectivityInfo.NetworkCapabilities2 = capabilitiesSerializer.deserialize(
            json.get("capabilities"), ConnectivityInfo.NetworkCapabilities2::class.java, context
        ) ?: ConnectivityInfo.NetworkCapabilities2.EmptyNetworkCapabilities
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConnectivityInfo? {
        if (json == null) return null
        return DeserializedDataConnectivityInfo(json as JsonObject, context)
    }

    override fun serialize(
        src: ConnectivityInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("transport", src.transport.value)
        result.add("capabilities", capabilitiesSerializer.serialize(
            src.capabilities, ConnectivityInfo.NetworkCapabilities2::class.java, context))
        return result
    }

}
