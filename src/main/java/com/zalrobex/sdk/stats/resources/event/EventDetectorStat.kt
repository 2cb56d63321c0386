/*
 * Adds listener registration on top of the getter side, so callers can either poll the latest
 * status or be told about new events.
 */
package com.zalrobex.sdk.stats.resources.event

interface EventDetectorStat<T : Any?> : EventGetterStat<T> {
    fun addListener(listener: EventListenerStat<T>)
    fun removeListener(listener: EventListenerStat<T>)
    fun clearListeners()
    val isActive: Boolean

    /**
     * Wraps the lambda in a listener, registers it, and returns it so the caller can later pass it
     * to removeListener.
     */
    fun addListener(onNewEvent: (event: T?) -> Unit): EventListenerStat<T> {
        val listener = object : EventListenerStat<T>{
            override fun onNewEvent(event: T?) {
                onNewEvent.invoke(event)
            }
        }

        addListener(listener)
        return listener
    }
}
