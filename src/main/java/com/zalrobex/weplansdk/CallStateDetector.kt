package com.zalrobex.weplansdk

/**
 * The device's call state, as SdkRepository.getCallState publishes it: the call state of the
 * latest per-SIM call event of the multi-SIM call state detector. It listens to that detector only
 * while it has listeners of its own.
 */
class CallStateDetector(
    private val callStateEvents: EventSource2<CallStateEvent>
) : BaseEventDetector<CallState>() {

    private val eventListener = object : NamedConsumer<EventSource3<CallStateEvent>> {
        override fun register(error: SdkErrorType) {
            // Errors of the per-SIM detector leave the last call state as it is.
        }

        override fun setValue(event: EventSource3<CallStateEvent>) {
            event.latestEvent?.let { notifyEvent(it.getCallState()) }
        }
    }

    override val source: EventType get() = EventType.CallState

    override fun startMonitoring() {
        callStateEvents.addListener(eventListener)
    }

    override fun stopMonitoring() {
        callStateEvents.removeListener(eventListener)
    }

    /**
     * Null until the per-SIM detector has an event.
     */
    override fun getCurrentData(): CallState? = callStateEvents.getCurrentData()?.latestEvent?.getCallState()
}
