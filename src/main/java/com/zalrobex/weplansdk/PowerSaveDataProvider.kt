/*
 * Reports the device's power saver state as events. A receiver for ACTION_POWER_SAVE_MODE_CHANGED
 * pushes the current EnabledState, read from a lazily created source, on each broadcast.
 * Registration and unregistration happen only when AndroidVersion.isSupported() holds.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

class PowerSaveDataProvider(private val context: Context): BaseEventDetector<EnabledState>() {

    private val repository: PowerStatusSource by lazy {
        ProviderFactory.createProvider(context)
    }

    /**
     * Lazy, so the same instance is registered and later unregistered. Android throws
     * IllegalArgumentException when unregistering a receiver that was never registered, so
     * stopMonitoring needs a prior startMonitoring.
     */
    private val receiver by lazy {
        object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                notifyEvent(getCurrentData())
            }
        }
    }

    override val source: EventType get() = EventType.PowerSaver

    override fun startMonitoring() {
        if (AndroidVersion.isSupported()) {
            context.registerReceiver(receiver, IntentFilter().apply {
                addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED)
            })
        }
    }

    override fun stopMonitoring() {
        if (AndroidVersion.isSupported()) {
            context.unregisterReceiver(receiver)
        }
    }

    override fun getCurrentData(): EnabledState {
        return repository.enabledState()
    }
}
