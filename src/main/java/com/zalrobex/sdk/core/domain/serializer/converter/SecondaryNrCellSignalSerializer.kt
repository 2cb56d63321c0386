package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrSignal
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour NR signal (NrSignal) to and from JSON; dbm derives from ssRsrp.
 */
internal class SecondaryNrCellSignalSerializer : ItemSerializer<NrSignal> {

    class DeserializedSecondaryNrCellSignal(json: JsonObject) : NrSignal {
        override val ssRsrp: Int = json.get("ssRsrp").asInt
        override val ssRsrq: Int = json.get("ssRsrq").asInt
        override val ssSinr: Int = json.get("ssSinr").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NrSignal? {
        if (json == null) return null
        return DeserializedSecondaryNrCellSignal(json as JsonObject)
    }

    override fun serialize(
        src: NrSignal?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("ssRsrp", src.ssRsrp)
        result.addProperty("ssRsrq", src.ssRsrq)
        result.addProperty("ssSinr", src.ssSinr)
        return result
    }

}
