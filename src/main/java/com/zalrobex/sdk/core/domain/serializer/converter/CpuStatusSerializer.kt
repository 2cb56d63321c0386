package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.google.gson.JsonArray
import com.zalrobex.weplansdk.CellSummary
import com.zalrobex.weplansdk.SignalLevel

/**
 * Converts a CellSummary to and from JSON. Only the "cells" array is stored, each entry written
 * by CpuCoreSerializer; count, averages and extremes are derived by the model.
 */
internal class CpuStatusSerializer : ItemSerializer<CellSummary> {

    companion object {
        private val cpuCoreSerializer by lazy { CpuCoreSerializer() }
    }

    class DeserializedCpuStatus(
        json: JsonObject,
        context: JsonDeserializationContext
    ): CellSummary {

        // A missing array reads back as an empty summary.
        override val cells: List<SignalLevel> = json.get("cells")?.asJsonArray
            ?.mapNotNull { cpuCoreSerializer.deserialize(it, SignalLevel::class.java, context) } ?: emptyList()
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellSummary? {
        if (json == null) return null
        return DeserializedCpuStatus(json as JsonObject, context)
    }

    override fun serialize(
        src: CellSummary?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        val cells = JsonArray()
        src.cells.forEach { cells.add(cpuCoreSerializer.serialize(it, SignalLevel::class.java, context)) }
        result.add("cells", cells)
        return result
    }

}
