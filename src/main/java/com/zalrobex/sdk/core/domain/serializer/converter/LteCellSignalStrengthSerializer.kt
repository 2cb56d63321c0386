package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteSignalStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts LteSignalStatus to and from JSON, one key per reading; the type is always LTE and
 * is not stored.
 */
internal class LteCellSignalStrengthSerializer : ItemSerializer<LteSignalStatus> {

    class DeserializedLteCellSignalStrength(json: JsonObject) : LteSignalStatus {
        override val rssi: Int = json.get("rssi").asInt
        override val rsrp: Int = json.get("rsrp").asInt
        override val rsrq: Int = json.get("rsrq").asInt
        override val rssnr: Int = json.get("rssnr").asInt
        override val cqi: Int = json.get("cqi").asInt
        override val signalStrength: Int = json.get("signalStrength").asInt
        override val timingAdvance: Int = json.get("timingAdvance").asInt
        override val dbm: Int = json.get("dbm").asInt
        override val asuLevel: Int = json.get("asuLevel").asInt
        override val level: Int = json.get("level").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LteSignalStatus? {
        if (json == null) return null
        return DeserializedLteCellSignalStrength(json as JsonObject)
    }

    override fun serialize(
        src: LteSignalStatus?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("rssi", src.rssi)
        result.addProperty("rsrp", src.rsrp)
        result.addProperty("rsrq", src.rsrq)
        result.addProperty("rssnr", src.rssnr)
        result.addProperty("cqi", src.cqi)
        result.addProperty("signalStrength", src.signalStrength)
        result.addProperty("timingAdvance", src.timingAdvance)
        result.addProperty("dbm", src.dbm)
        result.addProperty("asuLevel", src.asuLevel)
        result.addProperty("level", src.level)
        return result
    }

}
