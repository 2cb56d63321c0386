/*
 * Converts a TimeDuration to and from a Gson JSON object. Writing stores the millisecond count
 * next to a readable duration text from toComplexReadableTime. Reading uses only the milliseconds,
 * so the readable text is never parsed back.
 */
package com.zalrobex.sdk.stats.repository.database.serializer

import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class TimeDurationSerializer : JsonSerializer<TimeDuration>, JsonDeserializer<TimeDuration> {

    override fun serialize(src: TimeDuration?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty(MILLIS, src.millis)
                // This text is for people reading the stored JSON; editing it has no effect when
                // the value is loaded.
                addProperty(DURATION, src.toComplexReadableTime())
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TimeDuration? {
        return if (json == null) {
            null
        } else {
            // Requires a JSON object with a numeric millis key; any other element type makes the
            // cast throw ClassCastException.
            val consumption = json as JsonObject
            TimeDuration[consumption.get(MILLIS).asLong]
        }
    }

    private companion object {
        const val MILLIS = "millis"
        const val DURATION = "duration"
    }
}
