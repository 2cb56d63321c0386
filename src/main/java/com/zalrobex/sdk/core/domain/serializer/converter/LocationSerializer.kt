package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.MobileServices
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

/**
 * Converts Location to and from JSON. The date is kept as "timestamp" millis plus "timezone", the
 * location services as their label.
 */
internal class LocationSerializer : ItemSerializer<Location> {

    class DeserializedLocation(json: JsonObject) : Location {
        private val latitude: Double = json.get("latitude").asDouble
        private val longitude: Double = json.get("longitude").asDouble
        private val altitude: Double = json.get("altitude").asDouble
        private val accuracy: Float = json.get("accuracy").asFloat
        private val verticalAccuracy: Float = json.get("verticalAccuracy").asFloat
        private val speed: Float = json.get("speed").asFloat
        private val speedAccuracy: Float = json.get("speedAccuracy").asFloat
        private val bearing: Float = json.get("bearing").asFloat
        private val elapsedTime: Long = json.get("elapsedTime").asLong
        private val provider: String = json.get("provider").asString
        private val date: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone").asString)
        private val locationInfo: MobileServices = MobileServices.fromId(json.get("locationInfo").asString)
        private val mock: Boolean = json.get("mock").asBoolean
        private val fromNetwork: Boolean = json.get("fromNetwork").asBoolean
        private val fromCache: Boolean = json.get("fromCache").asBoolean
        private val hasSpeed: Boolean = json.get("hasSpeed").asBoolean
        private val moving: Boolean = json.get("moving").asBoolean
        private val hasAccuracy: Boolean = json.get("hasAccuracy").asBoolean
        private val valid: Boolean = json.get("valid").asBoolean

        override fun getSpeedAccuracy(): Float = speedAccuracy
        override fun getAccuracy(): Float = accuracy
        override fun getElapsedTimeInMillis(): Long = elapsedTime
        override fun getProvider(): String = provider
        override fun getSpeedInMetersPerSecond(): Float = speed
        override fun getLatitude(): Double = latitude
        override fun getLongitude(): Double = longitude
        override fun getDate(): WeplanDate = date
        override fun getVerticalAccuracy(): Float = verticalAccuracy
        override fun getAltitude(): Double = altitude
        override fun getBearing(): Float = bearing
        override fun getLocationInfo(): MobileServices = locationInfo
        override fun isMock(): Boolean = mock
        override fun isFromNetwork(): Boolean = fromNetwork
        override fun isFromCache(): Boolean = fromCache
        override fun hasSpeed(): Boolean = hasSpeed
        override fun isMoving(): Boolean = moving
        override fun hasAccuracy(): Boolean = hasAccuracy
        override fun isValid(): Boolean = valid
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Location? {
        if (json == null) return null
        return DeserializedLocation(json as JsonObject)
    }

    override fun serialize(
        src: Location?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("latitude", src.getLatitude())
        result.addProperty("longitude", src.getLongitude())
        result.addProperty("altitude", src.getAltitude())
        result.addProperty("accuracy", src.getAccuracy())
        result.addProperty("verticalAccuracy", src.getVerticalAccuracy())
        result.addProperty("speed", src.getSpeedInMetersPerSecond())
        result.addProperty("speedAccuracy", src.getSpeedAccuracy())
        result.addProperty("bearing", src.getBearing())
        result.addProperty("elapsedTime", src.getElapsedTimeInMillis())
        result.addProperty("provider", src.getProvider())
        result.addProperty("timestamp", src.getDate().millis)
        result.addProperty("timezone", src.getDate().timezone)
        result.addProperty("locationInfo", src.getLocationInfo().label)
        result.addProperty("mock", src.isMock())
        result.addProperty("fromNetwork", src.isFromNetwork())
        result.addProperty("fromCache", src.isFromCache())
        result.addProperty("hasSpeed", src.hasSpeed())
        result.addProperty("moving", src.isMoving())
        result.addProperty("hasAccuracy", src.hasAccuracy())
        result.addProperty("valid", src.isValid())
        return result
    }

}
