package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.BytesHistogramConfig

/**
 * Converts BytesHistogramConfig to and from JSON. A missing flag reads back as false, like
 * DisabledBytesHistogramConfig.
 */
internal class BaseThroughputSerializer : ItemSerializer<BytesHistogramConfig> {

    class DeserializedBaseThroughput(
        json: JsonObject
    ): BytesHistogramConfig {

        private val saveBytesHistogram: Boolean = json.get("saveBytesHistogram")?.asBoolean ?: false

        override fun saveBytesHistogram(): Boolean = saveBytesHistogram
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BytesHistogramConfig? {
        if (json == null) return null
        return DeserializedBaseThroughput(json as JsonObject)
    }

    override fun serialize(
        src: BytesHistogramConfig?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("saveBytesHistogram", src.saveBytesHistogram())
        return result
    }

}
