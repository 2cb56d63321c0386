package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellWithPci
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour NR cell (CellWithPci, the NR secondary identity of CellType) to and from
 * JSON; cellId derives from connection.
 */
internal class SecondaryNrCellIdentitySerializer : ItemSerializer<CellWithPci> {

    class DeserializedSecondaryNrCellIdentity(json: JsonObject) : CellWithPci {
        override val pci: Int = json.get("pci").asInt
        override val connection: Int = json.get("connection").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellWithPci? {
        if (json == null) return null
        return DeserializedSecondaryNrCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: CellWithPci?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("pci", src.pci)
        result.addProperty("connection", src.connection)
        return result
    }

}
