/*
 * Implements dispatch by resolving the stream with EventType2.find using AsArrayEvents, then
 * forwarding the payload to dispatchEvent, which implementers supply.
 */
package com.zalrobex.weplansdk

interface KpiEventDispatcher: KpiListener, Dispatcher {
    override fun dispatch(
        kpiDataEvent: SdkPayload<Any>,
        kpi: SnapshotType<*, *>
    ): AsyncRequest<Any> {
        return dispatchEvent(kpiDataEvent, EventType2.find(kpi, BatchMode.AsArrayEvents))
    }

    fun dispatchEvent(
        eventPayload: EventPayload<Any>,
        eventType: FirehoseStream
    ): AsyncRequest<Any>
}
