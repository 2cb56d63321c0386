package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteSignal
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour LTE signal (LteSignal) to and from JSON; dbm derives from rsrp.
 */
internal class SecondaryLteCellSignalSerializer : ItemSerializer<LteSignal> {

    class DeserializedSecondaryLteCellSignal(json: JsonObject) : LteSignal {
        override val rsrp: Int = json.get("rsrp").asInt
        override val rsrq: Int = json.get("rsrq").asInt
        override val rssi: Int = json.get("rssi").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LteSignal? {
        if (json == null) return null
        return DeserializedSecondaryLteCellSignal(json as JsonObject)
    }

    override fun serialize(
        src: LteSignal?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("rsrp", src.rsrp)
        result.addProperty("rsrq", src.rsrq)
        result.addProperty("rssi", src.rssi)
        return result
    }

}
