/*
 * Groups one event per SIM and picks the most recent one by date.
 */
package com.zalrobex.sdk.stats.resources.event

interface MultiSimEventStat<T : Any?> {
    val events: List<SimEventStat<T>>

    val latestEvent: SimEventStat<T>
        get() {
            val eventList = events
            // Throws when events is empty, so implementations must supply at least one event.
            var temp = eventList.firstOrNull()!!

            eventList.forEach { newEvent ->
                if (temp.date.millis < newEvent.date.millis) {
                    temp = newEvent
                }
            }

            return temp
        }
}
