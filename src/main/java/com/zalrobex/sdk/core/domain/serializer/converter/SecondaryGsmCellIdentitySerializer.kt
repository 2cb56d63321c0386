package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellInfo3
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour GSM cell (CellInfo3, the GSM secondary identity of CellType) to and from
 * JSON; channel and index derive from arfcn and bsic.
 */
internal class SecondaryGsmCellIdentitySerializer : ItemSerializer<CellInfo3> {

    class DeserializedSecondaryGsmCellIdentity(json: JsonObject) : CellInfo3 {
        override val bsic: Int = json.get("bsic").asInt
        override val arfcn: Int = json.get("arfcn").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellInfo3? {
        if (json == null) return null
        return DeserializedSecondaryGsmCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: CellInfo3?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("bsic", src.bsic)
        result.addProperty("arfcn", src.arfcn)
        return result
    }

}
