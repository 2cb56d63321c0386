/*
 * Guesses an activity from recorded sensor samples: each linear-acceleration sample becomes its
 * vector length, and the 95th percentile of those lengths is compared with thresholds from
 * sensorSettings.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import kotlin.math.sqrt

interface MotionSnapshot {
    val events: Map<SensorType, List<SensorSample>>
    val sensorSettings: SensorConfig
    val startDate: WeplanDate

    // Classifies the activity from the 95th percentile of the linear acceleration magnitudes
    val activity: ActivityType
        get() {
            // Without a linear-acceleration entry the result is Unknown.
            val linearAcc = events[SensorType.LINEAR_ACCELERATION] ?: return ActivityType.Unknown

            val linearAccMagnitude = linearAcc
                .map {
                    it.getOrCreateMagnitude()
                }

            val linearAccPercentile = percentile(linearAccMagnitude, 95.0)
            val settings = sensorSettings

            // First match wins: with thresholds 0.1, 0.3 and 1.5, a value of 0.2 gives
            // StillOrMaybeInVehicle and 0.8 gives InVehicleOrNot.
            return when {
                linearAccPercentile <= settings.strictStillPercentile -> ActivityType.Still
                linearAccPercentile <= settings.softStillPercentile -> ActivityType.StillOrMaybeInVehicle
                linearAccPercentile > settings.walkingPercentile -> ActivityType.Walking
                else -> ActivityType.InVehicleOrNot
            }

        }

    /**
     * Computed afresh on each call from all values, so (3, 4, 0) gives 5.
     */
    private fun SensorSample.getOrCreateMagnitude(): Float {
        var sum = 0f
        for (value in this.values) {
            sum += value * value
        }
        return sqrt(sum)
    }
}
