package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellIdentityNr2
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the NR cell identity to and from JSON. cellId is the nci and is not stored twice; the
 * operator names only when present.
 */
internal class NrCellIdentitySerializer : ItemSerializer<CellIdentityNr2> {

    class DeserializedNrCellIdentity(json: JsonObject) : CellIdentityNr2 {
        override val bands: List<Int> = json.get("bands")?.asJsonArray?.map { it.asInt } ?: emptyList()
        override val dataCode: Int = json.get("dataCode").asInt
        override val mcc: Int = json.get("mcc").asInt
        override val mnc: Int = json.get("mnc").asInt
        override val nci: Long = json.get("nci").asLong
        override val pci: Int = json.get("pci").asInt
        override val tac: Int = json.get("tac").asInt
        override val operatorNameLong: String? = json.get("operatorNameLong")?.asString
        override val operatorNameShort: String? = json.get("operatorNameShort")?.asString
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellIdentityNr2? {
        if (json == null) return null
        return DeserializedNrCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: CellIdentityNr2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("bands", JsonArray().apply { src.bands.forEach { add(it) } })
        result.addProperty("dataCode", src.dataCode)
        result.addProperty("mcc", src.mcc)
        result.addProperty("mnc", src.mnc)
        result.addProperty("nci", src.nci)
        result.addProperty("pci", src.pci)
        result.addProperty("tac", src.tac)
        src.operatorNameLong?.let { result.addProperty("operatorNameLong", it) }
        src.operatorNameShort?.let { result.addProperty("operatorNameShort", it) }
        return result
    }

}
