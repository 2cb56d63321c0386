package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.google.gson.JsonParser
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.Location

/**
 * Converts a cell reading with the user location to and from JSON. The identity and the signals
 * are written by the serializers of their cell type ("type", and "secondaryType" for the
 * secondary signal); the location through LocationSerializer. Null members are not written.
 */
internal class CellDataSerializer : ItemSerializer<CellConnectionInfo> {

    companion object {
        private val locationSerializer by lazy { LocationSerializer() }
    }

    class DeserializedCellData(
        json: JsonObject,
        context: JsonDeserializationContext
    ): CellConnectionInfo {

        override val cellId: Long = json.get("cellId").asLong
        override val type: CellType = CellType.fromValue(json.get("type").asInt)
        override val identity: CellIdentity2? = json.get("identity")?.let { CellIdentity2.fromJson(type, it.toString()) }
        override val signalStrength: CellSignal? = json.get("signal")?.let { CellSignal.createCellSignal(type, it.toString()) }
        override val secondaryCellSignal: CellSignal? = json.get("secondarySignal")?.let {
            CellSignal.createCellSignal(CellType.fromValue(json.get("secondaryType").asInt), it.toString())
        }
        override val date: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone")?.asString)
        override val userLocation: Location =
            locationSerializer.deserialize(json.get("userLocation"), Location::class.java, context)!!
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellConnectionInfo? {
        if (json == null) return null
        return DeserializedCellData(json as JsonObject, context)
    }

    override fun serialize(
        src: CellConnectionInfo?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("cellId", src.cellId)
        result.addProperty("type", src.type.value)
        src.identity?.let { result.add("identity", JsonParser.parseString(it.toJsonString())) }
        src.signalStrength?.let { result.add("signal", JsonParser.parseString(it.toJsonString())) }
        src.secondaryCellSignal?.let {
            result.addProperty("secondaryType", it.type.value)
            result.add("secondarySignal", JsonParser.parseString(it.toJsonString()))
        }
        result.addProperty("timestamp", src.date.millis)
        result.addProperty("timezone", src.date.timezone)
        result.add("userLocation", locationSerializer.serialize(src.userLocation, Location::class.java, context))
        return result
    }

}
