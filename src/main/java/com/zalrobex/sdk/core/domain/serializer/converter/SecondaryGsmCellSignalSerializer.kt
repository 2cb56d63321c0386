package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsmSignal
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour GSM signal (GsmSignal) to and from JSON; dbm mirrors rssi.
 */
internal class SecondaryGsmCellSignalSerializer : ItemSerializer<GsmSignal> {

    class DeserializedSecondaryGsmCellSignal(json: JsonObject) : GsmSignal {
        override val rssi: Int = json.get("rssi").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): GsmSignal? {
        if (json == null) return null
        return DeserializedSecondaryGsmCellSignal(json as JsonObject)
    }

    override fun serialize(
        src: GsmSignal?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("rssi", src.rssi)
        return result
    }

}
