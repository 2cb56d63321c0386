/*
 * Supplies an AlarmHandler; the factory ignores the context and always returns a handler whose
 * handleAlarm does nothing.
 */
package com.zalrobex.weplansdk

import android.content.Context

class AlarmHandlerFactory {

    companion object {
        fun createAlarmHandler(context: Context): AlarmHandler {
            return NoOpAlarmHandler
        }
    }

    object NoOpAlarmHandler : AlarmHandler {
        override fun handleAlarm(alarm: AlarmType2) {
            // No-op
        }
    }
}
