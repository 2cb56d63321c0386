package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.CdmaSignalData

/**
 * Converts a CDMA signal reading to and from JSON: the CDMA and EVDO values plus the common dbm,
 * asu and level.
 */
internal class CdmaCellSignalStrengthSerializer : ItemSerializer<CdmaSignalData> {

    class DeserializedCdmaCellSignalStrength(
        json: JsonObject
    ): CdmaSignalData {

        override val cdmaDbm: Int = json.get("cdmaDbm").asInt
        override val cdmaEcio: Int = json.get("cdmaEcio").asInt
        override val cdmaLevel: Int = json.get("cdmaLevel").asInt
        override val evdoDbm: Int = json.get("evdoDbm").asInt
        override val evdoEcio: Int = json.get("evdoEcio").asInt
        override val evdoLevel: Int = json.get("evdoLevel").asInt
        override val evdoSnr: Int = json.get("evdoSnr").asInt
        override val dbm: Int = json.get("dbm").asInt
        override val asuLevel: Int = json.get("asuLevel").asInt
        override val level: Int = json.get("level").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CdmaSignalData? {
        if (json == null) return null
        return DeserializedCdmaCellSignalStrength(json as JsonObject)
    }

    override fun serialize(
        src: CdmaSignalData?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("cdmaDbm", src.cdmaDbm)
        result.addProperty("cdmaEcio", src.cdmaEcio)
        result.addProperty("cdmaLevel", src.cdmaLevel)
        result.addProperty("evdoDbm", src.evdoDbm)
        result.addProperty("evdoEcio", src.evdoEcio)
        result.addProperty("evdoLevel", src.evdoLevel)
        result.addProperty("evdoSnr", src.evdoSnr)
        result.addProperty("dbm", src.dbm)
        result.addProperty("asuLevel", src.asuLevel)
        result.addProperty("level", src.level)
        return result
    }

}
