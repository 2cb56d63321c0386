package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WaitTimeSettings
import com.zalrobex.weplansdk.WaitTimeSettings.DefaultWaitTimeSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts the web test wait times to and from JSON. A missing key takes its
 * DefaultWaitTimeSettings value.
 */
internal class WebAnalysisSettingsSerializer : ItemSerializer<WaitTimeSettings> {

    class DeserializedWebAnalysisSettings(
        json: JsonObject
    ): WaitTimeSettings {
        override val loadWaitTimeMillis: Long =
            json.get("loadWaitTimeMillis")?.asLong ?: DefaultWaitTimeSettings.loadWaitTimeMillis
        override val maxWaitTimeMillis: Long =
            json.get("maxWaitTimeMillis")?.asLong ?: DefaultWaitTimeSettings.maxWaitTimeMillis
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): WaitTimeSettings? {
        if (json == null) return null
        return DeserializedWebAnalysisSettings(json as JsonObject)
    }

    override fun serialize(
        src: WaitTimeSettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("loadWaitTimeMillis", src.loadWaitTimeMillis)
        result.addProperty("maxWaitTimeMillis", src.maxWaitTimeMillis)
        return result
    }

}
