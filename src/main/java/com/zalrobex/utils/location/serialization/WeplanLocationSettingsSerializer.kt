package com.zalrobex.utils.location.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority
import java.lang.reflect.Type

/**
 * WeplanLocationSettings as a JSON object keyed by the property names; priority by its name.
 * Every key is needed when reading back.
 */
class WeplanLocationSettingsSerializer :
    JsonSerializer<WeplanLocationSettings>, JsonDeserializer<WeplanLocationSettings> {

    override fun serialize(src: WeplanLocationSettings, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonObject().apply {
            addProperty(MIN_INTERVAL, src.minIntervalInMillis)
            addProperty(INTERVAL, src.intervalInMillis)
            addProperty(MAX_INTERVAL, src.maxIntervalInMillis)
            addProperty(EXPIRATION, src.expirationDurationInMillis)
            addProperty(MAX_ELAPSED_TIME, src.maxElapsedTime)
            addProperty(PRIORITY, src.priority.name)
            addProperty(MAX_EVENTS, src.maxEvents)
        }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): WeplanLocationSettings {
        val jsonObject = json.asJsonObject
        return object : WeplanLocationSettings {
            override val minIntervalInMillis: Long = jsonObject.get(MIN_INTERVAL).asLong
            override val intervalInMillis: Long = jsonObject.get(INTERVAL).asLong
            override val maxIntervalInMillis: Long = jsonObject.get(MAX_INTERVAL).asLong
            override val expirationDurationInMillis: Long = jsonObject.get(EXPIRATION).asLong
            override val maxElapsedTime: Long = jsonObject.get(MAX_ELAPSED_TIME).asLong
            override val priority: LocationPriority = LocationPriority.valueOf(jsonObject.get(PRIORITY).asString)
            override val maxEvents: Int = jsonObject.get(MAX_EVENTS).asInt
        }
    }

    companion object {
        private const val MIN_INTERVAL = "minIntervalInMillis"
        private const val INTERVAL = "intervalInMillis"
        private const val MAX_INTERVAL = "maxIntervalInMillis"
        private const val EXPIRATION = "expirationDurationInMillis"
        private const val MAX_ELAPSED_TIME = "maxElapsedTime"
        private const val PRIORITY = "priority"
        private const val MAX_EVENTS = "maxEvents"

        fun toJson(settings: WeplanLocationSettings): String =
            WeplanLocationSettingsSerializer().serialize(settings, null, null).toString()
    }
}
