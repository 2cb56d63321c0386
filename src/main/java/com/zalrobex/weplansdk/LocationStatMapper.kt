package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.LocationStat

/** Converts a [Location] into a [LocationStat] */
fun Location.toLocationStat(): LocationStat {
    return object : LocationStat {
        override fun getLatitude(): Double = this@toLocationStat.getLatitude()
        override fun getLongitude(): Double = this@toLocationStat.getLongitude()
        override fun getAccuracy(): Float = this@toLocationStat.getAccuracy()
        /**
         * Qualified so it calls the Location method; an unqualified call would recurse into this
         * override.
         */
        override fun hasAccuracy(): Boolean = this@toLocationStat.hasAccuracy()
        override fun getElapsedTimeInMillis(): Long = this@toLocationStat.getElapsedTimeInMillis()
        override fun getProvider(): String = this@toLocationStat.getProvider()
        /**
         * Null when no speed is present, so callers can tell missing speed from a real zero.
         */
        override fun getSpeedInMetersPerSecond(): Float? {
            return if (hasSpeed()) {
                this@toLocationStat.getSpeedInMetersPerSecond()
            } else {
                null
            }
        }
    }
}
