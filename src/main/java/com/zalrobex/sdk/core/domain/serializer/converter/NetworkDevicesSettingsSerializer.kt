/*
 * Converts a SyncPolicy to and from a JSON object holding timeout and minSendTime, where
 * minSendTime carries the delay property.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SyncPolicy
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class NetworkDevicesSettingsSerializer : ItemSerializer<SyncPolicy> {

    class DeserializedNetworkDevicesSettings(
        json: JsonObject
    ): SyncPolicy {

        // Values are read from the json only on first access
        override val delay: Long by lazy { json.get("minSendTime").asLong }
        /**
         * As with delay, a missing key or a wrong type throws only the first time timeout is read,
         * not in deserialize. The JsonObject stays referenced until both values have been read.
         */
        override val timeout: Int by lazy { json.get("timeout").asInt }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): SyncPolicy? {
        if (json == null) return null
        return DeserializedNetworkDevicesSettings(json as JsonObject)
    }

    override fun serialize(
        src: SyncPolicy?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()

        result.addProperty("timeout", src.timeout)
        // The delay value is written under minSendTime, the same key the deserializer reads it
        // from.
        result.addProperty("minSendTime", src.delay)

        return result
    }

}
