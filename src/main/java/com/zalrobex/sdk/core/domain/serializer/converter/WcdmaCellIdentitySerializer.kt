package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellIdentityWcdma2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a WCDMA cell identity to and from JSON. Operator names are nullable and written only
 * when present.
 */
internal class WcdmaCellIdentitySerializer : ItemSerializer<CellIdentityWcdma2> {

    class DeserializedWcdmaCellIdentity(
        json: JsonObject
    ): CellIdentityWcdma2 {
        override val mcc: Int = json.get("mcc").asInt
        override val mnc: Int = json.get("mnc").asInt
        override val lac: Int = json.get("lac").asInt
        override val cid: Int = json.get("cid").asInt
        override val psc: Int = json.get("psc").asInt
        override val uarfcn: Int = json.get("uarfcn").asInt
        override val operatorNameLong: String? = json.get("operatorNameLong")?.asString
        override val operatorNameShort: String? = json.get("operatorNameShort")?.asString
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellIdentityWcdma2? {
        if (json == null) return null
        return DeserializedWcdmaCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: CellIdentityWcdma2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("mcc", src.mcc)
        result.addProperty("mnc", src.mnc)
        result.addProperty("lac", src.lac)
        result.addProperty("cid", src.cid)
        result.addProperty("psc", src.psc)
        result.addProperty("uarfcn", src.uarfcn)
        src.operatorNameLong?.let { result.addProperty("operatorNameLong", it) }
        src.operatorNameShort?.let { result.addProperty("operatorNameShort", it) }
        return result
    }

}
