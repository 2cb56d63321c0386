package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.google.gson.JsonArray
import com.zalrobex.weplansdk.ConnectivityInfo
import com.zalrobex.weplansdk.NetworkCapability

/**
 * Converts network capabilities to and from JSON. Capabilities are stored by their code.
 */
internal class DataConnectivityCapabilitiesSerializer : ItemSerializer<ConnectivityInfo.NetworkCapabilities2> {

    class DeserializedDataConnectivityCapabilities(
        json: JsonObject
    ): ConnectivityInfo.NetworkCapabilities2 {

        override val transportList: List<NetworkCapability> =
            json.get("transportList")?.asJsonArray?.map { NetworkCapability.fromCode(it.asInt) } ?: emptyList()
        override val downstreamBandwidth: Int = json.get("downstreamBandwidth").asInt
        override val upstreamBandwidth: Int = json.get("upstreamBandwidth").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConnectivityInfo.NetworkCapabilities2? {
        if (json == null) return null
        return DeserializedDataConnectivityCapabilities(json as JsonObject)
    }

    override fun serialize(
        src: ConnectivityInfo.NetworkCapabilities2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        val transports = JsonArray()
        src.transportList.forEach { transports.add(it.code) }
        result.add("transportList", transports)
        result.addProperty("downstreamBandwidth", src.downstreamBandwidth)
        result.addProperty("upstreamBandwidth", src.upstreamBandwidth)
        return result
    }

}
