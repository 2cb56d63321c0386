package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellConnectionInfo2
import com.zalrobex.weplansdk.SimSlotType

/**
 * Converts the connection info of a cell to and from JSON. The date is kept as "timestamp" and
 * "timezone"; the connection status by its value.
 */
internal class CellConnectionInfoSerializer : ItemSerializer<CellConnectionInfo2> {

    class DeserializedCellConnectionInfo(
        json: JsonObject
    ): CellConnectionInfo2 {

        override val date: WeplanDate =
            WeplanDate(json.get("timestamp").asLong, json.get("timezone")?.asString)
        override val isRegistered: Boolean = json.get("isRegistered").asBoolean
        override val cellConnectionStatus: SimSlotType =
            SimSlotType.fromValue(json.get("cellConnectionStatus").asInt)
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellConnectionInfo2? {
        if (json == null) return null
        return DeserializedCellConnectionInfo(json as JsonObject)
    }

    override fun serialize(
        src: CellConnectionInfo2?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("timestamp", src.date.millis)
        result.addProperty("timezone", src.date.timezone)
        result.addProperty("isRegistered", src.isRegistered)
        result.addProperty("cellConnectionStatus", src.cellConnectionStatus.value)
        return result
    }

}
