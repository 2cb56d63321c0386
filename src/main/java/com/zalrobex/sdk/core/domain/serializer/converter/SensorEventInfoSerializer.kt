package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.LocationSnapshot
import com.zalrobex.weplansdk.SensorInfo
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts LocationSnapshot to and from JSON. The date is kept as "timestamp" and "timezone", the
 * sensor as a nested object written by SensorInfoSerializer.
 */
internal class SensorEventInfoSerializer : ItemSerializer<LocationSnapshot> {

    companion object {
        private val sensorInfoSerializer = SensorInfoSerializer()
    }

    class DeserializedSensorEventInfo(
        json: JsonObject,
        context: JsonDeserializationContext
    ): LocationSnapshot {
        override val elapsedTimeInMillis: Long = json.get("elapsedTimeInMillis").asLong
        override val date: WeplanDate =
            WeplanDate(json.get("timestamp").asLong, json.get("timezone")?.asString)
        override val accuracy: Int = json.get("accuracy").asInt
        override val source: SensorInfo =
            sensorInfoSerializer.deserialize(json.get("source"), SensorInfo::class.java, context)!!
        override val samples: List<Float> = json.getAsJsonArray("samples").map { it.asFloat }

        override fun hasData(): Boolean = samples.isNotEmpty()
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LocationSnapshot? {
        if (json == null) return null
        return DeserializedSensorEventInfo(json as JsonObject, context)
    }

    override fun serialize(
        src: LocationSnapshot?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("elapsedTimeInMillis", src.elapsedTimeInMillis)
        result.addProperty("timestamp", src.date.millis)
        result.addProperty("timezone", src.date.timezone)
        result.addProperty("accuracy", src.accuracy)
        result.add("source", sensorInfoSerializer.serialize(src.source, SensorInfo::class.java, context))
        result.add("samples", JsonArray().apply { src.samples.forEach { add(it) } })
        return result
    }

}
