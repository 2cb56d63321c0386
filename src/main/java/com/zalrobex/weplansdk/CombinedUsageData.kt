/*
 * Joins a usage summary with cell dimensions into one event. Usage metrics are read through
 * SanitizedUsageData, which wraps the summary, and cell fields are delegated to dimensions. The
 * date and Wi-Fi stats are read straight from the summary. Sanitizing happens on each read, so the
 * wrapped summary keeps its raw values.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import kotlin.math.max

class CombinedUsageData(private val delta: AppUsageSummary, private val dimensions: CellSnapshot3): ExtendedEvent, UsageMetrics by SanitizedUsageData(delta), CellSnapshot3 by dimensions {

    /**
     * The event is dated at the summary's start.
     */
    override fun getDate(): WeplanDate
        = delta.dateStart

    override val wifiPerformanceStats
        get() = delta.wifiPerformanceStats

    /**
     * Clamps negative durations and counters to zero; traffic is reported as zero when any byte counter is negative.
     */
    class SanitizedUsageData(private val delta: UsageMetrics): UsageMetrics {

        /**
         * Computed once at construction. A single negative counter zeroes both: bytesIn -5 with
         * bytesOut 100 reads as 0 and 0.
         */
        private val hasNegativeValues = delta.bytesIn < 0 || delta.bytesOut < 0
        /**
         * max clamps negatives to zero, so -300 reads as 0 and 1200 stays 1200; the same applies
         * to each clamped field below.
         */
        override val durationInMillis: Long
            get() = max(0L, delta.durationInMillis)
        override val idleStateLightDurationMillis: Long
            get() = max(0L, delta.idleStateLightDurationMillis)
        override val idleStateDeepDurationMillis: Long
            get() = max(0L, delta.idleStateDeepDurationMillis)
        override val appHostLaunches: Int
            get() = max(0, delta.appHostLaunches)
        override val appHostForegroundDurationInMillis: Long
            get() = max(0L, delta.appHostForegroundDurationInMillis)
        override val bytesIn: Long
            get() = if (hasNegativeValues) 0 else delta.bytesIn
        override val bytesOut: Long
            get() = if (hasNegativeValues) 0 else delta.bytesOut
    }
}
