package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.LocationStat

/** Converts a [Location] into a [LocationStat] */
fun Location.toLocationStat(): LocationStat {
    return object : LocationStat {
        override val latitude: Double get() = this@toLocationStat.getLatitude()
        override val longitude: Double get() = this@toLocationStat.getLongitude()
        override val accuracy: Float get() = this@toLocationStat.getAccuracy()
        /**
         * Qualified so it calls the Location method; an unqualified call would recurse into this
         * override.
         */
        override fun hasAccuracy(): Boolean = this@toLocationStat.hasAccuracy()
        override val elapsedTimeInMillis: Long get() = this@toLocationStat.getElapsedTimeInMillis()
        override val provider: String get() = this@toLocationStat.getProvider()
        /**
         * Null when no speed is present, so callers can tell missing speed from a real zero.
         */
        override val speedInMetersPerSecond: Float? get() {
            return if (hasSpeed()) {
                this@toLocationStat.getSpeedInMetersPerSecond()
            } else {
                null
            }
        }
    }
}
