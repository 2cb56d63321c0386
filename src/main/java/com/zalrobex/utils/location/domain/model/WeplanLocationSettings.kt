package com.zalrobex.utils.location.domain.model

import com.zalrobex.utils.location.serialization.WeplanLocationSettingsSerializer
import java.util.concurrent.TimeUnit

/** How locations are requested: intervals, priority, how long and how many. */
interface WeplanLocationSettings {
    val minIntervalInMillis: Long
    val intervalInMillis: Long
    val maxIntervalInMillis: Long
    val expirationDurationInMillis: Long

    /** How old a location may be and still count as recent. */
    val maxElapsedTime: Long
    val priority: LocationPriority
    val maxEvents: Int

    fun areEventsUnlimited(): Boolean = maxEvents == Int.MAX_VALUE

    fun toJsonString(): String = WeplanLocationSettingsSerializer.toJson(this)

    enum class LocationPriority {
        NoPower,
        LowPower,
        BalancedPowerAccuracy,
        HighAccuracy
    }

    /** Balanced updates every 5 minutes (1 to 10), with no end; a location stays recent 10 minutes. */
    object Default : WeplanLocationSettings {
        override val minIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(1)
        override val intervalInMillis: Long = TimeUnit.MINUTES.toMillis(5)
        override val maxIntervalInMillis: Long = TimeUnit.MINUTES.toMillis(10)
        override val expirationDurationInMillis: Long = Long.MAX_VALUE
        override val maxElapsedTime: Long = TimeUnit.MINUTES.toMillis(10)
        override val priority: LocationPriority = LocationPriority.BalancedPowerAccuracy
        override val maxEvents: Int = Int.MAX_VALUE
    }
}
