/*
 * Base for event sources that keep a listener list, start monitoring when the first listener joins
 * and stop when the last one leaves. Subclasses implement startMonitoring and stopMonitoring and
 * push data through notifyEvent. notifyEvent records the latest status, hands the event to every
 * listener on one background thread and forwards it to SdkManager.addData. Errors reach listeners
 * through notifyError on the caller's thread instead. refresh re-sends whatever getCurrentData
 * returns.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class BaseEventDetector<T>(
    private val eventStatusRepository: SettingsProvider<SdkSettings> = SettingsHolder) : EventSource<T> {

    /**
     * Copy-on-write lets the background thread iterate while listeners are added or removed on
     * other threads.
     */
    private val listeners: MutableList<NamedConsumer<T>> = CopyOnWriteArrayList()

    /**
     * Null until the first notifyEvent, then replaced on each later one and never cleared.
     */
    private var latestStatus: StatusHolder.StatusSnapshot<T>? = null

    /**
     * The one background thread this detector's listeners get its events on, so that they get them
     * in the order they happened (a multi-SIM snapshot with every SIM is not followed by an older
     * one with fewer).
     */
    private val eventThread: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    override fun addListener(listener: NamedConsumer<T>) {

        // Duplicates are ignored, so monitoring is not started twice; the check uses the
        // listener's equals.
        if (listeners.contains(listener).not()) {

            listeners.add(listener)
            // A size of 1 right after adding means this is the first listener, so monitoring
            // starts; a failure is logged and the listener stays registered.
            if (listeners.size == 1) {
                try {
                    Logger.tag("Event").info("Initializing ${javaClass.simpleName}")
                    startMonitoring()
                } catch (ex: Exception) {
                    SdkManager.logError("Error starting to monitor event", ex)
                }
            }
        } else {
            Logger.info("Not adding listener of ${javaClass.simpleName}, already listening")
        }
    }

    /**
     * Only gates the log lines; listeners and addData get the event whatever this returns.
     */
    open fun shouldNotify(): Boolean {
        return false
    }

    fun notifyEvent(event: T) {
        if (shouldNotify()) {
            Logger.tag("Event").info("New Event from ${javaClass.simpleName}: $event")

            EventLogger.log(source, javaClass.simpleName, event as Any)
        }

        latestStatus = EventStatus(event)

        // Listeners get the event on this detector's background thread, while addData runs on the
        // caller's thread. One listener throwing does not stop the others.
        eventThread.execute {
            listeners.forEachNonNull {
                try {
                    it.setValue(event)
                } catch (ex: Exception) {
                    SdkManager.logError("Error notifying event", ex)
                }
            }
        }

        // Runs right after the task is queued, so data may be stored before or after listeners see
        // the event.
        SdkManager.addData(event.parse())
    }

    // Multi-SIM events are stored through their latest event
    private fun T.parse(): Any = if (this is EventSource3<*>) latestEvent as Any else this as Any

    fun notifyError(eventError: SdkErrorType) {
        Logger.tag("Event").info("Error in ${javaClass.simpleName}: ${eventError.getErrorMessage()}")
        // Unlike notifyEvent, errors reach listeners synchronously on the caller's thread, and an
        // exception from a listener is not caught here.
        listeners.forEachNonNull {
            it.register(eventError)
        }
    }

    override fun removeListener(listener: NamedConsumer<T>) {
        if (listeners.contains(listener)) {

            listeners.remove(listener)

            if (listeners.isEmpty()) {
                try {
                    Logger.tag("Event").info("Stopping ${javaClass.simpleName}")
                    stopMonitoring()
                } catch (ex: Exception) {
                    SdkManager.logError("Error stopping to monitor event", ex)
                }
            }
        } else {
            Logger.info("Not removing listener of ${javaClass.simpleName}, not listening")
        }
    }

    private fun <E> List<E>.forEachNonNull(action: (E) -> Unit) {
        filter { it != null }.forEach(action)
    }

    override fun clearListeners() {
        if (listeners.isNotEmpty()) {
            listeners.clear()

            try {
                Logger.tag("Event").info("Stopping ${javaClass.simpleName}")
                stopMonitoring()
            } catch (ex: Exception) {
                SdkManager.logError("Error stopping to monitor event after clear", ex)
            }
        }
    }

    /**
     * Each listener is added to the target first, then this detector is cleared, which stops its
     * monitoring.
     */
    override fun moveListenersTo(eventDetector: SdkEventDetector<T>) {
        listeners.forEachNonNull { eventDetector.addListener(it) }
        clearListeners()
    }

    override fun getListenerNames(): List<String> {
        // A listener with no name gives an empty string, so the list keeps one entry per listener.
        return listeners.map { it.getName() ?: "" }
    }

    override fun isActive(): Boolean {
        return listeners.size > 0
    }

    override fun refresh() {

        val currentData = getCurrentData()

        if (currentData != null) {
            notifyEvent(currentData)
        }

    }

    override fun getLatestStatus(): StatusHolder.StatusSnapshot<T>? {
        return latestStatus
    }

    abstract fun startMonitoring()

    abstract fun stopMonitoring()

    class EventStatus<T>(private val data: T): StatusHolder.StatusSnapshot<T> {
        override val detectionDate: WeplanDate = WeplanDateUtils.now()

        override val status: T
            get() = data
    }

}
