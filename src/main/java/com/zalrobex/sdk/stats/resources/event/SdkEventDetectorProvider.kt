/*
 * Supplies the SDK's event detectors. The interface default builds an inert detector whose status
 * always holds an unknown service state for one unknown SIM. Implementers override the property to
 * provide a live detector. DefaultEventDetector and DefaultMultiSimEvent exist only to back that
 * default.
 */
package com.zalrobex.sdk.stats.resources.event

import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.sim.SimStat
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface SdkEventDetectorProvider {
    /**
     * A getter, so each read builds a new detector and event holder with fresh timestamps.
     */
    val serviceStateEventDetector: EventDetectorStat<MultiSimEventStat<ServiceStateStat>>
        get() = DefaultEventDetector(
            eventData = DefaultMultiSimEvent<ServiceStateStat>(event = ServiceStateStat.Unknown.INSTANCE)
        )

    private class DefaultMultiSimEvent<T : Any?>(private val event: T) : MultiSimEventStat<T> {

        private val defaultEvent = object : SimEventStat<T> {
            // Set once when the holder is constructed, so repeated reads of events return the same
            // date.
            override val date: WeplanDate = WeplanDateUtils.now()
            override val event: T
                get() = this@DefaultMultiSimEvent.event
            override val simInfo: SimStat = SimStat.Unknown
        }

        // Returns a new one-element list on each read, so latestEvent always yields defaultEvent.
        override val events: List<SimEventStat<T>>
            get() = listOf(defaultEvent)
    }

    /**
     * Never emits anything: the listener methods and refresh are empty and isActive is false, so
     * latestStatus is the only source of data.
     */
    private class DefaultEventDetector<T : Any?>(private val eventData: T) : EventDetectorStat<T> {

        override val isActive: Boolean = false

        override fun addListener(listener: EventListenerStat<T>) {
            // NTC
        }

        override fun removeListener(listener: EventListenerStat<T>) {
            // NTC
        }

        override fun clearListeners() {
            // NTC
        }

        override val latestStatus: EventGetterStat.Status<T>
            get() = object : EventGetterStat.Status<T> {
                val date: WeplanDate = WeplanDateUtils.now()
                override val detectionDate: WeplanDate
                    get() = date
                override val status: T
                    get() = eventData
            }

        override fun refresh() {
            // NTC
        }
    }
}
