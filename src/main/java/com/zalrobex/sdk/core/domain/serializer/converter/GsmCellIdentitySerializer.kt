package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.CellIdentityGsm2

/**
 * Converts a GSM cell identity to and from JSON. The operator names are written only when set.
 */
internal class GsmCellIdentitySerializer : ItemSerializer<CellIdentityGsm2> {

    class DeserializedGsmCellIdentity(
        json: JsonObject
    ): CellIdentityGsm2 {

        override val mcc: Int = json.get("mcc").asInt
        override val mnc: Int = json.get("mnc").asInt
        override val lac: Int = json.get("lac").asInt
        override val arfcn: Int = json.get("arfcn").asInt
        override val bsic: Int = json.get("bsic").asInt
        override val cid: Int = json.get("cid").asInt
        override val operatorNameLong: String? = json.get("operatorNameLong")?.asString
        override val operatorNameShort: String? = json.get("operatorNameShort")?.asString
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellIdentityGsm2? {
        if (json == null) return null
        return DeserializedGsmCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: CellIdentityGsm2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("mcc", src.mcc)
        result.addProperty("mnc", src.mnc)
        result.addProperty("lac", src.lac)
        result.addProperty("arfcn", src.arfcn)
        result.addProperty("bsic", src.bsic)
        result.addProperty("cid", src.cid)
        src.operatorNameLong?.let { result.addProperty("operatorNameLong", it) }
        src.operatorNameShort?.let { result.addProperty("operatorNameShort", it) }
        return result
    }

}
