package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CallSnapshot
import com.zalrobex.weplansdk.CallState2
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.NeighbourCell

/**
 * Converts a call snapshot to and from JSON: the cell (through CellSerializer), the call state by
 * its value, and the date as "timestamp" and "timezone".
 */
internal class CallDimensionSerializer : ItemSerializer<CallSnapshot> {

    companion object {
        private val cellSerializer by lazy { CellSerializer() }
    }

    class DeserializedCallDimension(
        json: JsonObject,
        context: JsonDeserializationContext
    ): CallSnapshot {

        private val cellData: NeighbourCell<CellIdentity2, CellSignal> =
            cellSerializer.deserialize(json.get("cellData"), NeighbourCell::class.java, context)!!
        private val callStatus: CallState2 = CallState2.fromValue(json.get("callStatus").asInt)
        private val date: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone")?.asString)

        override fun getCellData(): NeighbourCell<CellIdentity2, CellSignal> = cellData
        override fun getCallStatus(): CallState2 = callStatus
        override fun getDate(): WeplanDate = date
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CallSnapshot? {
        if (json == null) return null
        return DeserializedCallDimension(json as JsonObject, context)
    }

    override fun serialize(
        src: CallSnapshot?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.add("cellData", cellSerializer.serialize(src.cellData, NeighbourCell::class.java, context))
        result.addProperty("callStatus", src.callStatus.value)
        result.addProperty("timestamp", src.date.millis)
        result.addProperty("timezone", src.date.timezone)
        return result
    }

}
