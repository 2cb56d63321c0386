/*
 * Converts a MemoryStatus to and from a flat JSON object with the keys available, total, threshold
 * and low. When a key is absent on reading, the matching MemoryStatusDefaults value is used
 * instead. Serialize always writes all four keys, so a written object reads back unchanged.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.MemoryStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class MemoryStatusSerializer : ItemSerializer<MemoryStatus> {

    class DeserializedMemoryStatus(
        json: JsonObject
    ): MemoryStatus {

        /**
         * The safe call covers only an absent key; for example {"total":100} gives total 100, and
         * the other three values come from the defaults.
         */
        override val available: Long =
            json.get("available")?.asLong ?: MemoryStatus.MemoryStatusFactory.MemoryStatusDefaults.available
        override val total: Long =
            json.get("total")?.asLong ?: MemoryStatus.MemoryStatusFactory.MemoryStatusDefaults.total
        override val threshold: Long =
            json.get("threshold")?.asLong ?: MemoryStatus.MemoryStatusFactory.MemoryStatusDefaults.threshold
        override val isLow: Boolean =
            json.get("low")?.asBoolean ?: MemoryStatus.MemoryStatusFactory.MemoryStatusDefaults.isLow
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MemoryStatus? {
        if (json == null) return null
        // Throws ClassCastException when the element is not a JSON object.
        return DeserializedMemoryStatus(json as JsonObject)
    }

    override fun serialize(
        src: MemoryStatus?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("available", src.available)
        result.addProperty("total", src.total)
        result.addProperty("threshold", src.threshold)
        result.addProperty("low", src.isLow)
        return result
    }

}
