package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrSignalInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts NrSignalInfo to and from JSON, one key per reading; the type is always NR and is not
 * stored.
 */
internal class NrCellSignalStrengthSerializer : ItemSerializer<NrSignalInfo> {

    class DeserializedNrCellSignalStrength(json: JsonObject) : NrSignalInfo {
        override val csiSinr: Int = json.get("csiSinr").asInt
        override val ssSinr: Int = json.get("ssSinr").asInt
        override val ssRsrp: Int = json.get("ssRsrp").asInt
        override val ssRsrq: Int = json.get("ssRsrq").asInt
        override val csiRsrp: Int = json.get("csiRsrp").asInt
        override val csiRsrq: Int = json.get("csiRsrq").asInt
        override val dbm: Int = json.get("dbm").asInt
        override val asuLevel: Int = json.get("asuLevel").asInt
        override val level: Int = json.get("level").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NrSignalInfo? {
        if (json == null) return null
        return DeserializedNrCellSignalStrength(json as JsonObject)
    }

    override fun serialize(
        src: NrSignalInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("csiSinr", src.csiSinr)
        result.addProperty("ssSinr", src.ssSinr)
        result.addProperty("ssRsrp", src.ssRsrp)
        result.addProperty("ssRsrq", src.ssRsrq)
        result.addProperty("csiRsrp", src.csiRsrp)
        result.addProperty("csiRsrq", src.csiRsrq)
        result.addProperty("dbm", src.dbm)
        result.addProperty("asuLevel", src.asuLevel)
        result.addProperty("level", src.level)
        return result
    }

}
