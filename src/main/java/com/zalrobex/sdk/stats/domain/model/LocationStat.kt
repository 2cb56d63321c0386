/*
 * A location fix with provider, position, accuracy and an optional speed. The default isValid
 * accepts a fix only while elapsedTimeInMillis is below 120000. Unknown is a placeholder whose
 * numbers are zero, whose speed is null, and whose checks all return false.
 */
package com.zalrobex.sdk.stats.domain.model

interface LocationStat {
    val provider: String
    val elapsedTimeInMillis: Long
    val latitude: Double
    val longitude: Double
    val accuracy: Float
    val speedInMetersPerSecond: Float?
    fun hasAccuracy(): Boolean
    fun isValid(): Boolean {
        // Two minutes
        return elapsedTimeInMillis < 120000
    }

    object Unknown : LocationStat {
        override val provider: String = "Unknown"
        override val elapsedTimeInMillis: Long = 0
        override val latitude: Double = 0.0
        override val longitude: Double = 0.0
        override val accuracy: Float = 0f
        override val speedInMetersPerSecond: Float? = null

        override fun hasAccuracy(): Boolean {
            return false
        }

        override fun isValid(): Boolean {
            return false
        }
    }
}
