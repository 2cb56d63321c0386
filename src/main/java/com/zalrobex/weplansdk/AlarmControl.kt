package com.zalrobex.weplansdk

/**
 * An alarm that can be fired again on demand.
 */
interface AlarmControl {
    fun updateAlarm(enabled: Boolean)
}
