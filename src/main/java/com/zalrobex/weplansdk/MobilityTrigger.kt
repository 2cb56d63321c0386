/*
 * Relays mobility changes from a subscribed detector as Mobility events, emitting only when the
 * value differs from the last one. startMonitoring first replays the cached value, then
 * subscribes; stopMonitoring unsubscribes. The cached value is not reset on stop, so a restart
 * replays the last mobility seen.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger

class MobilityTrigger(
    private val inferredMobilityDetector: Subscribable
): BaseEventDetector<ActivityType2>() {
    
    private val listener = object: EventListener {
        override fun onEvent(inferredMobility: ActivityType2) {
            setMobility(inferredMobility)
        }
    }
    
    private var mobility = ActivityType2.UNKNOWN
    
    /**
     * A repeated value from the detector is dropped, so listeners see each distinct value only
     * once in a row.
     */
    private fun setMobility(mobility: ActivityType2) {
        if (mobility != this.mobility) {
            this.mobility = mobility
            notifyEvent(mobility)
        }
    }
    
    override val source: EventType get() {
        return EventType.Mobility
    }
    
    override fun startMonitoring() {
        Logger.info("Starting ${MobilityTrigger::class.java.simpleName}")
        // This runs before subscribing, so a start always yields one event (UNKNOWN at first) even
        // if the detector never fires.
        notifyEvent(mobility)
        inferredMobilityDetector.subscribe(listener)
    }
    
    override fun stopMonitoring() {
        Logger.info("Stopping ${MobilityTrigger::class.java.simpleName}")
        inferredMobilityDetector.unsubscribe(listener)
    }
}
