package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ActiveStatus
import com.zalrobex.weplansdk.ScreenData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts ScreenData to and from JSON. The screen state is stored by its code; the on and off
 * timestamps only when present.
 */
internal class ScreenUsageInfoSerializer : ItemSerializer<ScreenData> {

    class DeserializedScreenUsageInfo(json: JsonObject) : ScreenData {
        override val screenState: ActiveStatus = ActiveStatus.fromCode(json.get("screenState").asInt)
        override val onTimestamp: Long? = json.get("onTimestamp")?.asLong
        override val offTimestamp: Long? = json.get("offTimestamp")?.asLong
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ScreenData? {
        if (json == null) return null
        return DeserializedScreenUsageInfo(json as JsonObject)
    }

    override fun serialize(
        src: ScreenData?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("screenState", src.screenState.code)
        src.onTimestamp?.let { result.addProperty("onTimestamp", it) }
        src.offTimestamp?.let { result.addProperty("offTimestamp", it) }
        return result
    }

}
