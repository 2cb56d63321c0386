package com.zalrobex.sdk.stats.resources.event

interface EventListenerStat<T : Any?> {
    fun onNewEvent(event: T?)
}
