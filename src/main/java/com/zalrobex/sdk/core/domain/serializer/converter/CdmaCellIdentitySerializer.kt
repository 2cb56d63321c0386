package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.CellIdentity5

/**
 * Converts a CDMA cell identity to and from JSON. The operator names are written only when set.
 */
internal class CdmaCellIdentitySerializer : ItemSerializer<CellIdentity5> {

    class DeserializedCdmaCellIdentity(
        json: JsonObject
    ): CellIdentity5 {

        override val systemId: Int = json.get("systemId").asInt
        override val networkId: Int = json.get("networkId").asInt
        override val basestationId: Int = json.get("basestationId").asInt
        override val latitude: Int = json.get("latitude").asInt
        override val longitude: Int = json.get("longitude").asInt
        override val operatorNameLong: String? = json.get("operatorNameLong")?.asString
        override val operatorNameShort: String? = json.get("operatorNameShort")?.asString
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellIdentity5? {
        if (json == null) return null
        return DeserializedCdmaCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: CellIdentity5?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("systemId", src.systemId)
        result.addProperty("networkId", src.networkId)
        result.addProperty("basestationId", src.basestationId)
        result.addProperty("latitude", src.latitude)
        result.addProperty("longitude", src.longitude)
        src.operatorNameLong?.let { result.addProperty("operatorNameLong", it) }
        src.operatorNameShort?.let { result.addProperty("operatorNameShort", it) }
        return result
    }

}
