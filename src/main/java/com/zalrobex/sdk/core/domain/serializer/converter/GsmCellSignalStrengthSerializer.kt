package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.CellSignalGsm

/**
 * Converts a GSM signal reading to and from JSON. rssi is not stored: the model derives it from
 * dbm.
 */
internal class GsmCellSignalStrengthSerializer : ItemSerializer<CellSignalGsm> {

    class DeserializedGsmCellSignalStrength(
        json: JsonObject
    ): CellSignalGsm {

        override val signalStrength: Int = json.get("signalStrength").asInt
        override val timingAdvance: Int = json.get("timingAdvance").asInt
        override val bitErrorRate: Int = json.get("bitErrorRate").asInt
        override val dbm: Int = json.get("dbm").asInt
        override val asuLevel: Int = json.get("asuLevel").asInt
        override val level: Int = json.get("level").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellSignalGsm? {
        if (json == null) return null
        return DeserializedGsmCellSignalStrength(json as JsonObject)
    }

    override fun serialize(
        src: CellSignalGsm?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("signalStrength", src.signalStrength)
        result.addProperty("timingAdvance", src.timingAdvance)
        result.addProperty("bitErrorRate", src.bitErrorRate)
        result.addProperty("dbm", src.dbm)
        result.addProperty("asuLevel", src.asuLevel)
        result.addProperty("level", src.level)
        return result
    }

}
