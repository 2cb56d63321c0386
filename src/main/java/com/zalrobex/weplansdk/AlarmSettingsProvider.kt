package com.zalrobex.weplansdk

/**
 * The alarm timings the server sent last, or the defaults.
 */
interface AlarmSettingsProvider {
    fun getSettings(): SyncAlarmSettings
    fun updateSettings(settings: SyncAlarmSettings)
}
