package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.Storage
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts Storage to and from JSON. A missing key takes its Storage.Empty value (zero).
 */
internal class StorageStatusSerializer : ItemSerializer<Storage> {

    class DeserializedStorageStatus(
        json: JsonObject
    ): Storage {
        private val totalBytes: Long = json.get("totalBytes")?.asLong ?: Storage.Empty.getTotalBytes()
        private val freeBytes: Long = json.get("freeBytes")?.asLong ?: Storage.Empty.getFreeBytes()
        private val availableBytes: Long = json.get("availableBytes")?.asLong ?: Storage.Empty.getAvailableBytes()

        override fun getTotalBytes(): Long = totalBytes
        override fun getFreeBytes(): Long = freeBytes
        override fun getAvailableBytes(): Long = availableBytes
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Storage? {
        if (json == null) return null
        return DeserializedStorageStatus(json as JsonObject)
    }

    override fun serialize(
        src: Storage?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("totalBytes", src.getTotalBytes())
        result.addProperty("freeBytes", src.getFreeBytes())
        result.addProperty("availableBytes", src.getAvailableBytes())
        return result
    }

}
