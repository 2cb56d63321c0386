package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WcdmaSignal
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour WCDMA signal (WcdmaSignal) to and from JSON: its dbm only.
 */
internal class SecondaryWcdmaCellSignalSerializer : ItemSerializer<WcdmaSignal> {

    class DeserializedSecondaryWcdmaCellSignal(json: JsonObject) : WcdmaSignal {
        private val dbmValue: Int = json.get("dbm").asInt
        override fun getDbm(): Int = dbmValue
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WcdmaSignal? {
        if (json == null) return null
        return DeserializedSecondaryWcdmaCellSignal(json as JsonObject)
    }

    override fun serialize(
        src: WcdmaSignal?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("dbm", src.getDbm())
        return result
    }

}
