package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NetworkFlags
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts NetworkFlags to and from JSON. Each isX flag uses the key "x", as MemoryStatus does
 * for isLow.
 */
internal class NrInfoSerializer : ItemSerializer<NetworkFlags> {

    class DeserializedNrInfo(json: JsonObject) : NetworkFlags {
        override val isRoaming: Boolean = json.get("roaming").asBoolean
        override val isWifi: Boolean = json.get("wifi").asBoolean
        override val isUnknown: Boolean = json.get("unknown").asBoolean
        override val isActive: Boolean = json.get("active").asBoolean
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NetworkFlags? {
        if (json == null) return null
        return DeserializedNrInfo(json as JsonObject)
    }

    override fun serialize(
        src: NetworkFlags?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("roaming", src.isRoaming)
        result.addProperty("wifi", src.isWifi)
        result.addProperty("unknown", src.isUnknown)
        result.addProperty("active", src.isActive)
        return result
    }

}
