/*
 * Converts a DataConsumption to and from a Gson JSON object. Writing stores the raw byte count
 * plus a decimal string form of the same amount. Reading rebuilds the value from the byte count
 * alone, so the decimal string is only output.
 */
package com.zalrobex.sdk.stats.repository.database.serializer

import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class ConsumptionSerializer : JsonSerializer<DataConsumption>, JsonDeserializer<DataConsumption> {

    override fun serialize(src: DataConsumption?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty(BYTES, src.bytes)
                addProperty(CONSUMPTION, src.toDecimalString())
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DataConsumption? {
        return if (json == null) {
            null
        } else {
            // The element must be a JSON object with a numeric bytes field. A bare number makes
            // this cast throw ClassCastException, and a missing bytes key leaves get returning
            // null, which fails on asLong.
            val consumption = json as JsonObject
            DataConsumption[consumption.get(BYTES).asLong]
        }
    }

    private companion object {
        const val BYTES = "bytes"
        const val CONSUMPTION = "consumption"
    }

}
