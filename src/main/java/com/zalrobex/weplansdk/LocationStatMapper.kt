package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.LocationStat

/** Converts a [Location2] into a [LocationStat] */
fun Location2.toLocationStat(): LocationStat {
    return object : LocationStat {
        override fun getLatitude(): Double = latitude
        override fun getLongitude(): Double = longitude
        override fun getAccuracy(): Float = accuracy
        /**
         * Qualified so it calls the Location2 method; an unqualified call would recurse into this
         * override.
         */
        override fun hasAccuracy(): Boolean = this@toLocationStat.hasAccuracy()
        override fun getElapsedTimeInMillis(): Long = elapsedTimeInMillis
        override fun getProvider(): String = provider
        /**
         * Null when no speed is present, so callers can tell missing speed from a real zero.
         */
        override fun getSpeedInMetersPerSecond(): Float? {
            return if (hasSpeed()) {
                speedInMetersPerSecond
            } else {
                null
            }
        }
    }
}
