package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type
import com.zalrobex.weplansdk.ConfigSettings
import com.zalrobex.weplansdk.ConfigSettings.DefaultConfig

/**
 * Converts ConfigSettings to and from JSON. A missing key takes its DefaultConfig value.
 */
internal class LocationCellSettingsSerializer : ItemSerializer<ConfigSettings> {

    class DeserializedLocationCellSettings(
        json: JsonObject
    ): ConfigSettings {

        override val cellBanTime: Long = json.get("cellBanTime")?.asLong ?: DefaultConfig.cellBanTime
        override val locationMaxTimeElapsedMillis: Int =
            json.get("locationMaxTimeElapsedMillis")?.asInt ?: DefaultConfig.locationMaxTimeElapsedMillis
        override val locationMinAccuracy: Int = json.get("locationMinAccuracy")?.asInt ?: DefaultConfig.locationMinAccuracy
        override val locationGeohashLevel: Int = json.get("locationGeohashLevel")?.asInt ?: DefaultConfig.locationGeohashLevel
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ConfigSettings? {
        if (json == null) return null
        return DeserializedLocationCellSettings(json as JsonObject)
    }

    override fun serialize(
        src: ConfigSettings?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("cellBanTime", src.cellBanTime)
        result.addProperty("locationMaxTimeElapsedMillis", src.locationMaxTimeElapsedMillis)
        result.addProperty("locationMinAccuracy", src.locationMinAccuracy)
        result.addProperty("locationGeohashLevel", src.locationGeohashLevel)
        return result
    }

}
