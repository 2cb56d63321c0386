/*
 * Keeps SDK wifi provider settings as a JSON string in the preference store and caches the parsed
 * value. getSettings parses on the first call and again after each saveSettings clears the cache.
 * It returns SdkWifiSettings.DefaultSettings when nothing has been stored.
 */
package com.zalrobex.weplansdk

internal class WifiProviderSettingsRepository(preferencesManager: PreferenceStore): WifiProviderSettingsDataSource {

    private val preferences: PreferenceStore = preferencesManager
    private var cachedSettings: SdkWifiSettings? = null

    companion object {
        private const val WIFI_PROVIDER_SETTINGS_KEY = "wifiProviderSettings"
    }

    private val gson by lazy {
        SerializerFactory.createGson(listOf(SdkWifiSettings::class.java))
    }


    private fun loadSettings(): SdkWifiSettings {
        return preferences.getStringPreference(WIFI_PROVIDER_SETTINGS_KEY, "").let {
            if (it.isNotEmpty()) {
                gson.fromJson(it, SdkWifiSettings::class.java)
            } else {
                SdkWifiSettings.DefaultSettings
            }
        }
    }

    override fun saveSettings(wifiProviderSettings: SdkWifiSettings) {
        val settingsJson = gson.toJson(wifiProviderSettings, SdkWifiSettings::class.java)
        preferences.saveStringPreference(WIFI_PROVIDER_SETTINGS_KEY, settingsJson)
        // Clearing the cache makes the next getSettings re-read and parse the JSON just written,
        // instead of returning the old value.
        cachedSettings = null
    }

    /**
     * Synchronized so the cache check and the assignment happen together; saveSettings does not
     * use this lock.
     */
    @Synchronized
    override fun getSettings() : SdkWifiSettings {
        val settings = cachedSettings ?: loadSettings()
        cachedSettings = settings
        return settings
    }

}
