package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SecondaryWcdmaCellIdentity
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts a neighbour WCDMA cell to and from JSON; channel and index derive from uarfcn and psc.
 */
internal class SecondaryWcdmaCellIdentitySerializer : ItemSerializer<SecondaryWcdmaCellIdentity> {

    class DeserializedSecondaryWcdmaCellIdentity(json: JsonObject) : SecondaryWcdmaCellIdentity {
        override val uarfcn: Int = json.get("uarfcn").asInt
        override val psc: Int = json.get("psc").asInt
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SecondaryWcdmaCellIdentity? {
        if (json == null) return null
        return DeserializedSecondaryWcdmaCellIdentity(json as JsonObject)
    }

    override fun serialize(
        src: SecondaryWcdmaCellIdentity?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("uarfcn", src.uarfcn)
        result.addProperty("psc", src.psc)
        return result
    }

}
