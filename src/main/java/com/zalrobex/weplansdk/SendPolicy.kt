/*
 * Defines how data timestamps are bucketed and filtered. The realtime, hourly and daily policies
 * differ only in granularity, and none of them applies the geo-reference filter.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface SendPolicy {
    object RealtimePolicy: SendPolicy {

        override fun applyGeoReferenceFilter(): Boolean = false
        override fun isEnabled(): Boolean = true
        override fun getGranularityInMinutes(): Int = 0
    }

    object HourlyPolicy: SendPolicy {

        override fun applyGeoReferenceFilter(): Boolean = false
        override fun isEnabled(): Boolean = true
        override fun getGranularityInMinutes(): Int = 60
    }

    object DailyPolicy: SendPolicy {
        override fun applyGeoReferenceFilter(): Boolean = false
        override fun isEnabled(): Boolean = true
        override fun getGranularityInMinutes(): Int = 24 * 60
    }

    fun isEnabled(): Boolean
    fun getGranularityInMinutes(): Int

    /**
     * Floors the time to its granularity bucket within its day. For example, a granularity of 60
     * and a time of 14:37 give 877 / 60 = 14, so 840 minutes, or 14:00. Granularity 0 is raised to
     * 1 to avoid dividing by zero.
     */
    fun getAggregationDate(originalDateTime: WeplanDate): WeplanDate {
        val startOfDay = originalDateTime.withTimeAtStartOfDay()
        val minutesFromStartOfDay = WeplanDateUtils.minutesBetween(startOfDay, originalDateTime)
        val granularity = getGranularityInMinutes().coerceAtLeast(1)
        val minuteRegistered = (minutesFromStartOfDay / granularity) * granularity
        return startOfDay.plusMinutes(minuteRegistered)
    }

    /**
     * With the filter off, as in all three policies here, every item is valid.
     */
    fun isValidData(datableInfo: DatableInfo): Boolean {
        return datableInfo.isGeoReferenced() || !applyGeoReferenceFilter()
    }

    fun applyGeoReferenceFilter(): Boolean

}
