package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ConnectionSample
import com.zalrobex.weplansdk.ConnectionSample.DefaultConnectionSample
import com.zalrobex.weplansdk.ConnectionType2
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts ConnectionSample to and from JSON. Connections are stored by value. A missing key takes
 * its DefaultConnectionSample value.
 */
internal class ThroughputSamplingSerializer : ItemSerializer<ConnectionSample> {

    class DeserializedThroughputSampling(
        json: JsonObject
    ): ConnectionSample {
        override val sampleMillis: Long = json.get("sampleMillis")?.asLong ?: DefaultConnectionSample.sampleMillis
        override val sampleCounter: Int = json.get("sampleCounter")?.asInt ?: DefaultConnectionSample.sampleCounter
        override val connectionValues: List<ConnectionType2> =
            json.getAsJsonArray("connectionValues")?.map { ConnectionType2.fromValue(it.asInt) }
                ?: DefaultConnectionSample.connectionValues
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConnectionSample? {
        if (json == null) return null
        return DeserializedThroughputSampling(json as JsonObject)
    }

    override fun serialize(
        src: ConnectionSample?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("sampleMillis", src.sampleMillis)
        result.addProperty("sampleCounter", src.sampleCounter)
        result.add("connectionValues", JsonArray().apply { src.connectionValues.forEach { add(it.value) } })
        return result
    }

}
