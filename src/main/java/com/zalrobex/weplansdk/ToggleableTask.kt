/*
 * Runs a detector's onStart and onStop only while it is enabled. It tracks whether the detector is
 * running so neither callback fires twice in a row.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger

abstract class ToggleableTask<T>: BaseEventDetector<T>(), ToggleableEventDetector<T> {

    private val listener = NoOpListener()

    private var running: Boolean = false
    private var enabled: Boolean = false

    override fun enable() {
        Logger.Log.info("Enabling ${this.javaClass.simpleName}")
        enabled = true
        addListener(listener)
        startMonitoring()
    }

    /**
     * stopMonitoring needs enabled to still be true, so the flag is cleared only after it;
     * reversing the order would skip onStop.
     */
    override fun disable() {
        Logger.Log.info("Disabling ${this.javaClass.simpleName}")
        removeListener(listener)
        stopMonitoring()
        enabled = false
    }

    final override fun startMonitoring() {
        if(enabled && !running) {
            running = true
            onStart()
        }
    }

    abstract fun onStart()

    final override fun stopMonitoring() {
        if(enabled && running) {
            running = false
            onStop()
        }
    }

    abstract fun onStop()

    /**
     * Ignores every value and error it receives; enable and disable add and remove this same
     * instance.
     */
    class NoOpListener: NamedConsumer<Any?> {
        override fun setValue(value: Any?) {/* no-operation request */}

        override fun register(error: SdkErrorType) { /* no-operation request */
        }
    }
}
