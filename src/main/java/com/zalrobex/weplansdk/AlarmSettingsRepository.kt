/*
 * Stores sync alarm settings in a preference store as a JSON string and serves them through an
 * in-memory cache. Reads use the default settings when nothing is stored, and writes update both
 * the store and the cache.
 */
package com.zalrobex.weplansdk

class AlarmSettingsRepository(
    private val preferences: PreferenceStore
) : AlarmSettingsProvider {

    private var cachedSettings: SyncAlarmSettings? = null

    private fun loadSettings(): SyncAlarmSettings? {
        val alarmSettingsPref = preferences.getStringPreference(KEY_ALARM_SETTINGS, "")

        return if (alarmSettingsPref.isEmpty()) {
            null
        } else {
            SyncAlarmSettings.parse(alarmSettingsPref)
        }
    }

    override fun updateSettings(settings: SyncAlarmSettings) {
        preferences.saveStringPreference(KEY_ALARM_SETTINGS, settings.toJsonString())
        this.cachedSettings = settings
    }

    override fun getSettings(): SyncAlarmSettings {
        // The cache is filled only once. An empty stored string resolves to the defaults, which
        // are then cached as well.
        if (cachedSettings == null) {
            cachedSettings = loadSettings() ?: SyncAlarmSettings.DefaultSyncAlarmSettings
        }
        return cachedSettings!!
    }

    companion object { const val KEY_ALARM_SETTINGS = "alarmSettings" }
}
