/*
 * Stores config settings as JSON in preferences and keeps an in-memory copy, so later reads skip
 * parsing.
 */
package com.zalrobex.weplansdk

class LocationCellSettingsRepository(
    private val preferencesManager: PreferenceStore
) : CellSettingsRepository {

    private var cachedSettings: ConfigSettings? = null

    override fun setSettings(settings: ConfigSettings) {
        // The cache is set first, so getSettings returns these settings without reading
        // preferences again.
        cachedSettings = settings
        preferencesManager.saveStringPreference(PREFS_KEY, settings.toJsonString())
    }

    override fun getSettings(): ConfigSettings {
        // Only settings read from preferences are cached, the default one is not
        val settings = cachedSettings ?: readSettings()?.also { cachedSettings = it } ?: ConfigSettings.DefaultConfig
        return settings
    }

    private fun readSettings(): ConfigSettings? {
        // An empty string marks an absent value; getSettings then falls back to DefaultConfig and
        // tries the read again on every later call until a value exists.
        val json = preferencesManager.getStringPreference(PREFS_KEY, "")
        return if (json.isNotEmpty())
            ConfigSettings.fromJson(json)
        else
            null
    }

    companion object {
        private const val PREFS_KEY = "LocationCellSettings"
    }
}
