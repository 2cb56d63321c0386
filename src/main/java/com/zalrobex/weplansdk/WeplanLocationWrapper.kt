/*
 * Exposes a stored location and its settings as a Location snapshot whose validity depends on how
 * old the fix is. getLocation wraps the current WeplanLocation together with the settings' maximum
 * elapsed time, and the snapshot forwards its fields to the wrapped location.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings

interface WeplanLocationWrapper: ServiceState2 {
    fun isValid2(): Boolean
    fun getWeplanLocation(): WeplanLocation?
    fun getLocation(): Location? {
        return this.getWeplanLocation()?.let {
            LocationSnapshot(it, this.getSettings().maxElapsedTime)
        }
    }
    fun getSettings(): WeplanLocationSettings

    private class LocationSnapshot(private val location: WeplanLocation, maxElapsedTime: Long): Location {

        /**
         * Age and recency are taken once, when the snapshot is built. With maxElapsedTime 60000
         * and a fix 30000 ms old, isValid is true and stays true however long the snapshot is
         * kept.
         */
        private val elapsedTimeInMillis = WeplanDateUtils.nowMillis() - location.getDate().millis
        private val isRecent: Boolean = elapsedTimeInMillis < maxElapsedTime
        private val client: MobileServices = MobileServices.fromId(location.client)

        override fun getAccuracy(): Float = location.accuracy
        override fun getAltitude(): Double = location.altitude
        override fun getBearing(): Float = location.bearing
        override fun getDate(): WeplanDate = location.date
        override fun getLatitude(): Double = location.latitude
        override fun getLongitude(): Double = location.longitude
        override fun getProvider(): String = location.provider
        override fun getSpeedAccuracy(): Float = location.verticalAccuracy
        override fun getSpeedInMetersPerSecond(): Float = location.speedInMetersPerSecond
        override fun getVerticalAccuracy(): Float = location.bearingAccuracyDegrees
        override fun getElapsedTimeInMillis(): Long = elapsedTimeInMillis
        override fun getLocationInfo(): MobileServices = client
        override fun hasAccuracy(): Boolean = location.hasAccuracy()
        override fun hasSpeed(): Boolean = location.hasSpeed()
        override fun isFromCache(): Boolean = location.hasAltitude()
        override fun isFromNetwork(): Boolean = location.hasBearing()
        override fun isMock(): Boolean = location.hasVerticalAccuracy()
        override fun isMoving(): Boolean = location.hasBearingAccuracy()
        override fun isValid(): Boolean = isRecent
    }
}
