package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteCell
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour LTE cell (LteCell) to and from JSON; channel and index derive from earfcn
 * and pci.
 */
internal class SecondaryLteCellIdentitySerializer : ItemSerializer<LteCell> {

    class DeserializedSecondaryLteCellIdentity(json: JsonObject) : LteCell {
        override val pci: Int = json.get("pci").asInt
        override val earfcn: Int = json.get("earfcn").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LteCell? {
        if (json == null) return null
        return DeserializedSecondaryLteCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: LteCell?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("pci", src.pci)
        result.addProperty("earfcn", src.earfcn)
        return result
    }

}
