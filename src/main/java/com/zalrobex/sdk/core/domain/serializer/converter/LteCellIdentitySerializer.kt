package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteCellIdentity
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts LteCellIdentity to and from JSON. Values the interface derives (cellId, band, the
 * E-CGI) are not stored; the operator names only when present.
 */
internal class LteCellIdentitySerializer : ItemSerializer<LteCellIdentity> {

    class DeserializedLteCellIdentity(json: JsonObject) : LteCellIdentity {
        override val aggregatedCells: List<Int> = json.get("aggregatedCells")?.asJsonArray?.map { it.asInt } ?: emptyList()
        override val ci: Int = json.get("ci").asInt
        override val earfcn: Int = json.get("earfcn").asInt
        override val mcc: Int = json.get("mcc").asInt
        override val mnc: Int = json.get("mnc").asInt
        override val pci: Int = json.get("pci").asInt
        override val tac: Int = json.get("tac").asInt
        override val enbId: Int = json.get("enbId").asInt
        override val operatorNameLong: String? = json.get("operatorNameLong")?.asString
        override val operatorNameShort: String? = json.get("operatorNameShort")?.asString
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LteCellIdentity? {
        if (json == null) return null
        return DeserializedLteCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: LteCellIdentity?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("aggregatedCells", JsonArray().apply { src.aggregatedCells.forEach { add(it) } })
        result.addProperty("ci", src.ci)
        result.addProperty("earfcn", src.earfcn)
        result.addProperty("mcc", src.mcc)
        result.addProperty("mnc", src.mnc)
        result.addProperty("pci", src.pci)
        result.addProperty("tac", src.tac)
        result.addProperty("enbId", src.enbId)
        src.operatorNameLong?.let { result.addProperty("operatorNameLong", it) }
        src.operatorNameShort?.let { result.addProperty("operatorNameShort", it) }
        return result
    }

}
