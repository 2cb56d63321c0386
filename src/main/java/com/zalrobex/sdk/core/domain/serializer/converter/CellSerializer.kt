package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.google.gson.JsonParser
import com.zalrobex.weplansdk.CellConnectionInfo2
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.NeighbourCell

/**
 * Converts a cell (identity, signal and connection info) to and from JSON. The identity and the
 * signals are written by the serializers of their cell type, so "type" (and "secondaryType" for
 * the secondary signal) tells how to read them back. A null signal is not written.
 */
internal class CellSerializer : ItemSerializer<NeighbourCell<CellIdentity2, CellSignal>> {

    companion object {
        private val connectionSerializer by lazy { CellConnectionInfoSerializer() }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NeighbourCell<CellIdentity2, CellSignal>? {
        if (json == null) return null
        json as JsonObject
        val type = CellType.fromValue(json.get("type").asInt)
        val identity = CellIdentity2.fromJson(type, json.get("identity")?.toString()) ?: CellIdentity2.UnknownCellIdentity
        val signal = json.get("signal")?.let { CellSignal.createCellSignal(type, it.toString()) }
        val connection = json.get("connection")?.let { connectionSerializer.deserialize(it, CellConnectionInfo2::class.java, context) }
        val cell = NeighbourCell.create(identity, signal, connection ?: CellConnectionInfo2.EmptyCellConnectionInfo)
        json.get("secondarySignal")?.let {
            CellSignal.createCellSignal(CellType.fromValue(json.get("secondaryType").asInt), it.toString())
        }?.let { cell.setSecondaryCellSignal(it) }
        // Type arguments are erased; a cell with no signal reads back like the others.
        @Suppress("UNCHECKED_CAST")
        return cell as NeighbourCell<CellIdentity2, CellSignal>
    }

    override fun serialize(
        src: NeighbourCell<CellIdentity2, CellSignal>?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("type", src.type.value)
        result.add("identity", JsonParser.parseString(src.identity.toJsonString()))
        src.signalStrength?.let { result.add("signal", JsonParser.parseString(it.toJsonString())) }
        src.secondaryCellSignal?.let {
            result.addProperty("secondaryType", it.type.value)
            result.add("secondarySignal", JsonParser.parseString(it.toJsonString()))
        }
        result.add("connection", connectionSerializer.serialize(src.connectionInfo, CellConnectionInfo2::class.java, context))
        return result
    }

}
