/*
 * Declares access to app usage data over a time window given as two longs. It covers events,
 * launch counts and usage stats for a chosen interval, and getAppEvents is built on top of
 * getEvents.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.app.usage.UsageStatsManager

interface DataUsageRepository {

    fun getAppEvents(initDate: Long, endDate: Long): List<AppStateObserver.AppStateEvent> {
        val eventSequence = ArrayList<AppStateObserver.AppStateEvent>()

        // Calls getLastEvent while the observer reports isEnabled. The list keeps the order in
        // which getLastEvent returns events, and the loop ends only once isEnabled turns false.
        getEvents(initDate, endDate).let { sequence ->
            while (sequence.isEnabled()) {
                eventSequence.add(sequence.getLastEvent())
            }
        }

        return eventSequence
    }

    fun getEvents(initDate: Long, endDate: Long): AppStateObserver

    fun getAppLaunches(initDate: Long, endDate: Long): Map<String, Int>

    fun getUsageStats(type: DataUsageInterval, initDate: Long, endDate: Long): Map<String, UsageStats2>

    @SuppressLint("InlinedApi")
    enum class DataUsageInterval(val value: Int) {
        INTERVAL_DAILY(UsageStatsManager.INTERVAL_DAILY),
        INTERVAL_WEEKLY(UsageStatsManager.INTERVAL_WEEKLY),
        INTERVAL_MONTH(UsageStatsManager.INTERVAL_MONTHLY),
        INTERVAL_YEARLY(UsageStatsManager.INTERVAL_YEARLY),
        INTERVAL_BEST(UsageStatsManager.INTERVAL_BEST);

        companion object
    }
}
