package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.resources.event.EventDetectorStat
import com.zalrobex.sdk.stats.resources.event.EventGetterStat
import com.zalrobex.sdk.stats.resources.event.EventListenerStat
import com.zalrobex.sdk.stats.resources.event.MultiSimEventStat
import com.zalrobex.utils.date.WeplanDate

/**
 * The SDK's per-SIM service state events (getSdkSimEvent) as the stats' service state detector:
 * each event list the SDK detector holds or reports is handed on as a MultiSimServiceStateStat.
 */
internal class ServiceStateEventMapper(context: Context) : EventDetectorStat<MultiSimEventStat<ServiceStateStat>> {

    private val sdkSimEvent: EventSource2<SdkSimEvent> by lazy {
        context.getDetectorProvider().getSdkSimEvent()
    }

    /**
     * The SDK listener registered for each stats listener, so removeListener can find it again.
     */
    private val listeners = HashMap<EventListenerStat<MultiSimEventStat<ServiceStateStat>>, NamedConsumer<EventSource3<SdkSimEvent>>>()

    override val isActive: Boolean
        get() = sdkSimEvent.isActive()

    override val latestStatus: EventGetterStat.Status<MultiSimEventStat<ServiceStateStat>>?
        get() = sdkSimEvent.getLatestStatus()?.let { latest ->
            object : EventGetterStat.Status<MultiSimEventStat<ServiceStateStat>> {
                override val detectionDate: WeplanDate = latest.detectionDate
                override val status: MultiSimEventStat<ServiceStateStat> = MultiSimServiceStateStat(latest.status)
            }
        }

    override fun addListener(listener: EventListenerStat<MultiSimEventStat<ServiceStateStat>>) {
        val sdkListener = object : NamedConsumer<EventSource3<SdkSimEvent>> {
            override fun register(error: SdkErrorType) {
                // Nothing to report to the stats listener
            }

            override fun setValue(value: EventSource3<SdkSimEvent>) {
                listener.onNewEvent(MultiSimServiceStateStat(value))
            }
        }
        synchronized(listeners) {
            listeners[listener] = sdkListener
        }
        sdkSimEvent.addListener(sdkListener)
    }

    override fun removeListener(listener: EventListenerStat<MultiSimEventStat<ServiceStateStat>>) {
        synchronized(listeners) {
            listeners.remove(listener)
        }?.let { sdkSimEvent.removeListener(it) }
    }

    override fun clearListeners() {
        val sdkListeners = synchronized(listeners) {
            listeners.values.toList().also { listeners.clear() }
        }
        sdkListeners.forEach { sdkSimEvent.removeListener(it) }
    }

    override fun refresh() {
        sdkSimEvent.refresh()
    }
}
