package com.zalrobex.sdk.core.gateway

/**
 * Receives the SDK service's events with their result code and optional extra data.
 */
interface SdkEventListener<T> {
    fun onNewEvent(event: T, eventResult: Int?, extra: Any? = null)

    /** The kind of event this listener is for; the service manager delivers only those. */
    fun getType(): SdkEvent
}
