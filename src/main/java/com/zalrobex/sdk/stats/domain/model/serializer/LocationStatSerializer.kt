package com.zalrobex.sdk.stats.domain.model.serializer

import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationStatSerializer : JsonSerializer<LocationStat>, JsonDeserializer<LocationStat> {

    private object Field {
        const val PROVIDER = "provider"
        const val ELAPSED_TIME = "elapsedTime"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val ACCURACY = "accuracy"
        const val SPEED = "speed"
    }

    override fun serialize(src: LocationStat?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty(Field.PROVIDER, it.provider)
                addProperty(Field.ELAPSED_TIME, it.elapsedTimeInMillis)
                addProperty(Field.LATITUDE, it.latitude)
                addProperty(Field.LONGITUDE, it.longitude)
                // Accuracy and speed are written only when known, so they read back as unknown.
                if (it.hasAccuracy()) addProperty(Field.ACCURACY, it.accuracy)
                it.speedInMetersPerSecond?.let { speed -> addProperty(Field.SPEED, speed) }
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocationStat? {
        return json?.let { DeserializedLocationStat(it as JsonObject) }
    }

    private class DeserializedLocationStat(json: JsonObject) : LocationStat {
        override val provider: String = json[Field.PROVIDER]?.asString ?: LocationStat.Unknown.provider
        override val elapsedTimeInMillis: Long = json[Field.ELAPSED_TIME]?.asLong ?: 0
        override val latitude: Double = json[Field.LATITUDE].asDouble
        override val longitude: Double = json[Field.LONGITUDE].asDouble
        private val hasAccuracy = json.has(Field.ACCURACY)
        override val accuracy: Float = json[Field.ACCURACY]?.asFloat ?: 0f
        override val speedInMetersPerSecond: Float? = json[Field.SPEED]?.asFloat

        override fun hasAccuracy(): Boolean = hasAccuracy
    }
}
