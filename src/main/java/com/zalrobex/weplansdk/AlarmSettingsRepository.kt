package com.zalrobex.weplansdk

class AlarmSettingsRepository(
    private val preferences: PreferenceStore
) : AlarmSettingsProvider {

    private var cachedSettings: AlarmSettings? = null

    private fun loadSettings(): AlarmSettings? {
        val alarmSettingsPref = preferences.getStringPreference(KEY_ALARM_SETTINGS, "")

        return if (alarmSettingsPref.isEmpty()) {
            null
        } else {
            AlarmSettings.fromJson(alarmSettingsPref)
        }
    }

    override fun updateSettings(settings: AlarmSettings) {
        // The settings are stored before they are cached, so the next load matches the cache.
        preferences.saveStringPreference(KEY_ALARM_SETTINGS, settings.toJsonString())
        this.cachedSettings = settings
    }

    /**
     * Loads at most once. An empty stored string falls back to DefaultSyncAlarmSettings, which is
     * cached but not saved.
     */
    override fun getSettings(): AlarmSettings {
        if (cachedSettings == null) {
            cachedSettings = loadSettings() ?: AlarmSettings.DefaultSyncAlarmSettings
        }
        return cachedSettings!!
    }

    companion object { const val KEY_ALARM_SETTINGS = "alarmSettings" }
}
