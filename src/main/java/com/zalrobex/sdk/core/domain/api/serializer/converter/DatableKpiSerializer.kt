/*
 * Builds the base JSON object that the other serializers extend: the date in millis under
 * timestampKey, its local timezone under timezoneKey, and a uuid from TemporalId.generateId for
 * that same local date. Both key names can be changed through the constructor, and a null src
 * yields null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.DatableInfo
import com.zalrobex.weplansdk.TemporalId
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class DatableKpiSerializer(
    private val timestampKey: String = "timestamp",
    private val timezoneKey: String = "timezone"
): JsonSerializer<DatableInfo> {

    override fun serialize(src: DatableInfo?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?
    ): JsonElement? {
        val datable = src
            ?: return null

        val cellConfigJson = JsonObject()
        cellConfigJson.addProperty(timestampKey, datable.date.millis)
        cellConfigJson.addProperty(timezoneKey, datable.date.toLocalDate().timezone)

        val uuid = TemporalId.generateId(datable.date.toLocalDate())
        cellConfigJson.addProperty("uuid", uuid)

        return cellConfigJson
    }
}
