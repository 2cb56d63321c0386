package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.google.gson.JsonArray
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellNeighbourhood
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.NeighbourCell

/**
 * Converts the cells around the device to and from JSON: the primary cell and the two lists, each
 * cell written by CellSerializer. A missing list reads back empty.
 */
internal class CellEnvironmentSerializer : ItemSerializer<CellNeighbourhood> {

    companion object {
        private val cellSerializer by lazy { CellSerializer() }
        private val cellType: Type = NeighbourCell::class.java
    }

    class DeserializedCellEnvironment(
        json: JsonObject,
        context: JsonDeserializationContext
    ): CellNeighbourhood {

        override val primaryCell: NeighbourCell<CellIdentity2, CellSignal> =
            cellSerializer.deserialize(json.get("primaryCell"), cellType, context)!!
        override val secondaryCellList: List<NeighbourCell<CellIdentity2, CellSignal>> =
            json.parseCells("secondaryCellList", context)
        override val secondaryNeighbourList: List<NeighbourCell<CellIdentity2, CellSignal>> =
            json.parseCells("secondaryNeighbourList", context)

        private fun JsonObject.parseCells(key: String, context: JsonDeserializationContext): List<NeighbourCell<CellIdentity2, CellSignal>> =
            this.get(key)?.asJsonArray?.mapNotNull { cellSerializer.deserialize(it, cellType, context) } ?: emptyList()
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellNeighbourhood? {
        if (json == null) return null
        return DeserializedCellEnvironment(json as JsonObject, context)
    }

    override fun serialize(
        src: CellNeighbourhood?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("primaryCell", cellSerializer.serialize(src.primaryCell, cellType, context))
        result.add("secondaryCellList", src.secondaryCellList.toJsonArray(context))
        result.add("secondaryNeighbourList", src.secondaryNeighbourList.toJsonArray(context))
        return result
    }

    private fun List<NeighbourCell<CellIdentity2, CellSignal>>.toJsonArray(context: JsonSerializationContext): JsonArray =
        JsonArray().also { array -> forEach { array.add(cellSerializer.serialize(it, cellType, context)) } }

}
