/*
 * Adapts an SdkEventDetector that emits SDK events into a stats-level event detector, converting
 * every value through the subclass's toStatsEvent. Status reads, activity checks and refresh pass
 * straight to dataDetector. Each stats listener is wrapped once in an adapter, and listenersMap
 * keeps that wrapper so removal can hand the same object back to dataDetector.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.resources.event.EventDetectorStat
import com.zalrobex.sdk.stats.resources.event.EventGetterStat
import com.zalrobex.sdk.stats.resources.event.EventListenerStat
import com.zalrobex.utils.date.WeplanDate

abstract class BaseEventDetectorStat<SDK_EVENT, STATS_EVENT>:
    EventDetectorStat<STATS_EVENT> {

    abstract val dataDetector: SdkEventDetector<SDK_EVENT>

    /**
     * Keyed by the caller's listener so removeListener can find the wrapper that dataDetector
     * actually holds.
     */
    private val listenersMap: MutableMap<EventListenerStat<STATS_EVENT>, NamedConsumer<SDK_EVENT>> =
        HashMap()

    abstract fun toStatsEvent(sdkEvent: SDK_EVENT): STATS_EVENT

    override val latestStatus: EventGetterStat.Status<STATS_EVENT>? get() {
        // Null when the detector has no status yet; otherwise the value is converted anew on each
        // read.
        val latestStatus = dataDetector.getLatestStatus() ?: return null
        return StatsEventStatus(
            value = toStatsEvent(latestStatus.status),
            date = latestStatus.detectionDate
        )
    }

    override val isActive: Boolean get() {
        return dataDetector.isActive()
    }

    override fun refresh() {
        dataDetector.refresh()
    }

    override fun addListener(listener: EventListenerStat<STATS_EVENT>) {
        // A repeated add is ignored, so one listener never gets the same event twice.
        if (listenersMap.containsKey(listener)) {
            return
        }
        val statsListener = StatsEventListenerAdapter(listener)
        listenersMap[listener] = statsListener
        dataDetector.addListener(statsListener)
    }

    override fun removeListener(listener: EventListenerStat<STATS_EVENT>) {
        if (listenersMap.containsKey(listener)) {
            listenersMap[listener]?.let { dataDetector.removeListener(it) }
            listenersMap.remove(listener)
        }
    }

    override fun clearListeners() {
        listenersMap.clear()
        dataDetector.clearListeners()
    }

    private inner class StatsEventListenerAdapter(
        private val stat: EventListenerStat<STATS_EVENT>
    ) : NamedConsumer<SDK_EVENT> {

        override fun setValue(value: SDK_EVENT) {
            stat.onNewEvent(toStatsEvent(value))
        }

        /**
         * SDK errors are not passed on to the stats listener.
         */
        override fun register(error: SdkErrorType) {
            // do nothing
        }

    }

    private class StatsEventStatus<T>(
        private val value: T,
        private val date: WeplanDate
    ): EventGetterStat.Status<T> {

        override val status: T get() {
            return value
        }

        override val detectionDate: WeplanDate get() {
            return date
        }
    }
}
