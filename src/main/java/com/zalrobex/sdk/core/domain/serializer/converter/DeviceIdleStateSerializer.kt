package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.NetworkFlagsCompat

/**
 * Converts the idle flags to and from JSON. A missing flag reads back as false.
 */
internal class DeviceIdleStateSerializer : ItemSerializer<NetworkFlagsCompat> {

    class DeserializedDeviceIdleState(
        json: JsonObject
    ): NetworkFlagsCompat {

        override val isActive: Boolean = json.get("isActive")?.asBoolean ?: false
        override val isRoaming: Boolean = json.get("isRoaming")?.asBoolean ?: false
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NetworkFlagsCompat? {
        if (json == null) return null
        return DeserializedDeviceIdleState(json as JsonObject)
    }

    override fun serialize(
        src: NetworkFlagsCompat?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("isActive", src.isActive)
        result.addProperty("isRoaming", src.isRoaming)
        return result
    }

}
