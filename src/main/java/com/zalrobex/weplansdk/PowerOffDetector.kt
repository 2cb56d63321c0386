/*
 * Turns system shutdown broadcasts into PowerOff events. startMonitoring registers a lazily
 * created receiver for the shutdown and quick-boot power-off actions. The receiver calls
 * onPowerOffEvent, which passes the state to the base detector's notifyEvent.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class PowerOffDetector(private val context: Context) :
    BaseEventDetector<PowerState2>() {
    override val source: EventType
        get() = EventType.PowerOff

    private val receiver: PowerOffReceiver by lazy {
        PowerOffReceiver(this)
    }

    override fun startMonitoring() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SHUTDOWN)
            addAction("android.intent.action.QUICKBOOT_POWEROFF")
        }
        context.registerReceiver(receiver, filter)
    }

    override fun stopMonitoring() {
        // Android throws if this receiver is not registered, so this call has to follow
        // startMonitoring.
        context.unregisterReceiver(receiver)
    }

    internal fun onPowerOffEvent(powerState: PowerState2) {
        notifyEvent(powerState)
    }
}
