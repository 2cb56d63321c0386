/*
 * Reports screen on and off changes as ActiveStatus events. startMonitoring reads the current
 * state, registers a receiver for screen-on and screen-off broadcasts and emits that state at
 * once; after that, each broadcast re-reads the state and emits it. stopMonitoring unregisters the
 * same lazily built receiver, so it must follow startMonitoring, because Android throws when
 * unregistering a receiver that is not registered.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class ScreenStateDetector(private val context: Context) : BaseEventDetector<ActiveStatus>() {

    override val source: EventType get() = EventType.Screen

    private val telephonyRepositoryLazy = lazy { ContextProviderFactory.createDataSource(context) }
    private val screenRepository get() = telephonyRepositoryLazy.value

    override fun getCurrentData(): ActiveStatus = screenRepository.getScreenState()

    private var screenState = ActiveStatus.UNKNOWN
    private val receiverLazy = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Re-reads the state instead of using the intent action, so each event matches
                // what the data source reports.
                screenState = screenRepository.getScreenState()
                notifyEvent(screenState)
            }
        }
    }

    private val receiver: BroadcastReceiver get() = receiverLazy.value

    override fun startMonitoring() {
        screenState = screenRepository.getScreenState()

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        context.registerReceiver(receiver, intentFilter)
        notifyEvent(screenState)
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(receiver)
    }
}
