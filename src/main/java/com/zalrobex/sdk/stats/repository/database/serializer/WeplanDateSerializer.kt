/*
 * Converts a WeplanDate to and from a Gson JSON object. The epoch milliseconds are stored along
 * with a formatted date text. Reading rebuilds the WeplanDate from the milliseconds alone, so the
 * text is never parsed back.
 */
package com.zalrobex.sdk.stats.repository.database.serializer

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class WeplanDateSerializer : JsonSerializer<WeplanDate>, JsonDeserializer<WeplanDate> {

    override fun serialize(src: WeplanDate?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty(MILLIS, src.millis)
                // The text comes from toLocalDate passed through WeplanDateUtils.formatDateTime
                // and only appears in the output.
                addProperty(DATE, WeplanDateUtils.formatDateTime(src.toLocalDate()))
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): WeplanDate? {
        // A null element gives null; anything that is not a JSON object with a numeric millis
        // field throws instead of returning null.
        return json?.let {
            val consumption = json as JsonObject
            WeplanDate(consumption.get(MILLIS).asLong)
        }
    }

    private companion object {
        const val MILLIS = "millis"
        const val DATE = "date"
    }
}
