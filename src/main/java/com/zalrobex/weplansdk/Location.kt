/*
 * Describes a location fix through read-only accessors, with shared helpers built on them: JSON
 * round-tripping, a geohash string and a speed estimate. The companion's adapter is created on
 * first use and then shared by deserialize and toJsonString. getSpeedFrom uses the fix's own speed
 * when it has one and otherwise derives a speed from a previous fix.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.extension.getDistance
import com.zalrobex.utils.date.WeplanDate
import com.google.gson.reflect.TypeToken
import kotlin.math.abs
import kotlin.math.max

interface Location {
    companion object {
        private val serializerLazy = lazy {
            SerializerFactory.createAdapter(Location::class.java)
        }

        init {
            object : TypeToken<List<Location>>() {}
        }

        private val serializer: Serializer<Location>
            get() = serializerLazy.value

        /**
         * A null string returns null; otherwise the shared adapter parses it.
         */
        fun deserialize(string: String?): Location? {
            return string?.let { serializer.fromJson(it) }
        }
    }

    fun getSpeedAccuracy(): Float
    fun getAccuracy(): Float
    fun getElapsedTimeInMillis(): Long
    fun getProvider(): String
    fun getSpeedInMetersPerSecond(): Float
    fun getLatitude(): Double
    fun getLongitude(): Double
    fun getDate(): WeplanDate
    fun getVerticalAccuracy(): Float
    fun getAltitude(): Double
    fun getBearing(): Float
    fun getLocationInfo(): MobileServices

    fun isMock(): Boolean
    fun isFromNetwork(): Boolean
    fun isFromCache(): Boolean
    fun hasSpeed(): Boolean
    fun isMoving(): Boolean
    fun hasAccuracy(): Boolean
    fun isValid(): Boolean

    /**
     * The fallback divides by whole elapsed seconds (integer division) with a floor of 1. For
     * example, 100 m apart with fixes 4500 ms apart gives 4 s and 25 m/s. Fixes 300 ms apart, or
     * with equal dates, use 1 s and give 100 m/s.
     */
    fun getSpeedFrom(previousLocation: Location): Float {
        return if (hasSpeed()) {
            getSpeedInMetersPerSecond()
        } else {
            // Distance divided by the elapsed seconds between both locations
            this.getDistance(previousLocation) / max(1L, abs(getDate().millis - previousLocation.getDate().millis) / 1000)
        }
    }

    /**
     * Encodes the latitude and longitude as a geohash, with precission passed to Geohash.Encoded.
     */
    fun toFormattedString(precission: Int): String {
        return Geohash.Encoded(getLatitude(), getLongitude(), precission).toString()
    }

    fun toJsonString(): String {
        return serializer.toJson(this)
    }

}
