package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.JsonState
import com.zalrobex.weplansdk.ProcessImportance
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the process state (JsonState) to and from JSON. Both importances are stored by their
 * importance value and rebuilt with ProcessImportance.from.
 */
internal class ProcessStatusInfoSerializer : ItemSerializer<JsonState> {

    class DeserializedProcessStatusInfo(json: JsonObject) : JsonState {
        override val primary: ProcessImportance = ProcessImportance.from(json.get("primary").asInt)
        override val secondary: ProcessImportance = ProcessImportance.from(json.get("secondary").asInt)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): JsonState? {
        if (json == null) return null
        return DeserializedProcessStatusInfo(json as JsonObject)
    }

    override fun serialize(
        src: JsonState?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("primary", src.primary.importance)
        result.addProperty("secondary", src.secondary.importance)
        return result
    }

}
