package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WcdmaSignal2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a WCDMA signal strength to and from JSON.
 */
internal class WcdmaCellSignalStrengthSerializer : ItemSerializer<WcdmaSignal2> {

    class DeserializedWcdmaCellSignalStrength(
        json: JsonObject
    ): WcdmaSignal2 {
        override val dbm: Int = json.get("dbm").asInt
        override val asuLevel: Int = json.get("asuLevel").asInt
        override val level: Int = json.get("level").asInt
        override val rssi: Int = json.get("rssi").asInt
        override val bitErrorRate: Int = json.get("bitErrorRate").asInt
        override val rscp: Int = json.get("rscp").asInt
        override val ecNo: Int = json.get("ecNo").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WcdmaSignal2? {
        if (json == null) return null
        return DeserializedWcdmaCellSignalStrength(json as JsonObject)
    }

    override fun serialize(
        src: WcdmaSignal2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("dbm", src.dbm)
        result.addProperty("asuLevel", src.asuLevel)
        result.addProperty("level", src.level)
        result.addProperty("rssi", src.rssi)
        result.addProperty("bitErrorRate", src.bitErrorRate)
        result.addProperty("rscp", src.rscp)
        result.addProperty("ecNo", src.ecNo)
        return result
    }

}
