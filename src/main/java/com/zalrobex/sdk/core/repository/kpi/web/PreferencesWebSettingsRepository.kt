package com.zalrobex.sdk.core.repository.kpi.web

import com.google.gson.Gson
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.PreferenceStore
import com.zalrobex.weplansdk.WaitTimeSettings
import com.zalrobex.weplansdk.WebAnalysisConfig

/**
 * The web KPI's settings kept in preferences: the settings as JSON under one key and the date of
 * the last web test under another. The settings are cached after the first read; with nothing
 * stored, or a value that does not parse, the default settings are returned.
 */
class PreferencesWebSettingsRepository(private val preferences: PreferenceStore) {

    private var settings: WebAnalysisConfig? = null

    /** A date at millis 0 when no test has been saved. */
    fun getLastTestDate(): WeplanDate = WeplanDate(preferences.getLongPreference(LAST_WEB_TEST_TIMESTAMP_KEY, 0L))

    fun saveLastTestDate(date: WeplanDate) {
        preferences.saveLongPreference(LAST_WEB_TEST_TIMESTAMP_KEY, date.millis)
    }

    /** Drops only the cached copy; the stored JSON is read again on the next getSettings. */
    fun clearSettings() {
        settings = null
    }

    /** Updates the cache and the stored JSON together so both stay in step. */
    fun saveSettings(settings: WebAnalysisConfig) {
        this.settings = settings
        preferences.saveStringPreference(WEB_TEST_SETTINGS_KEY, gson.toJson(StoredWebAnalysisConfig.from(settings)))
    }

    fun getSettings(): WebAnalysisConfig = settings ?: readSettings().also { settings = it }

    private fun readSettings(): WebAnalysisConfig {
        val persistedSettings = preferences.getStringPreference(WEB_TEST_SETTINGS_KEY, "")
        if (persistedSettings.isEmpty()) return WebAnalysisConfig.DefaultWebAnalysisConfig.Instance
        return try {
            gson.fromJson(persistedSettings, StoredWebAnalysisConfig::class.java)
                ?: WebAnalysisConfig.DefaultWebAnalysisConfig.Instance
        } catch (e: Exception) {
            WebAnalysisConfig.DefaultWebAnalysisConfig.Instance
        }
    }

    private class StoredWaitTimeSettings(
        override val loadWaitTimeMillis: Long,
        override val maxWaitTimeMillis: Long
    ) : WaitTimeSettings {
        companion object {
            fun from(settings: WaitTimeSettings) =
                StoredWaitTimeSettings(settings.loadWaitTimeMillis, settings.maxWaitTimeMillis)
        }
    }

    private class StoredWebAnalysisConfig(
        private val settings2g: StoredWaitTimeSettings,
        private val settings3g: StoredWaitTimeSettings,
        private val settings4g: StoredWaitTimeSettings,
        private val settings5g: StoredWaitTimeSettings,
        private val settingsWifi: StoredWaitTimeSettings,
        private val saveRawTimingInfo: Boolean,
        private val banTimeInMinutes: Int,
        private val urlList: List<String>
    ) : WebAnalysisConfig {
        override fun get2gWebAnalysisSettings(): WaitTimeSettings = settings2g
        override fun get3gWebAnalysisSettings(): WaitTimeSettings = settings3g
        override fun get4gWebAnalysisSettings(): WaitTimeSettings = settings4g
        override fun get5gWebAnalysisSettings(): WaitTimeSettings = settings5g
        override fun getWifiWebAnalysisSettings(): WaitTimeSettings = settingsWifi
        override fun saveRawTimingInfo(): Boolean = saveRawTimingInfo
        override fun getBanTimeInMinutes(): Int = banTimeInMinutes
        override fun getUrlList(): List<String> = urlList

        companion object {
            fun from(settings: WebAnalysisConfig) = StoredWebAnalysisConfig(
                StoredWaitTimeSettings.from(settings.get2gWebAnalysisSettings()),
                StoredWaitTimeSettings.from(settings.get3gWebAnalysisSettings()),
                StoredWaitTimeSettings.from(settings.get4gWebAnalysisSettings()),
                StoredWaitTimeSettings.from(settings.get5gWebAnalysisSettings()),
                StoredWaitTimeSettings.from(settings.getWifiWebAnalysisSettings()),
                settings.saveRawTimingInfo(),
                settings.getBanTimeInMinutes(),
                settings.getUrlList().toList()
            )
        }
    }

    companion object {
        private const val WEB_TEST_SETTINGS_KEY = "webAnalysisSettings"
        private const val LAST_WEB_TEST_TIMESTAMP_KEY = "lastWebAnalysisTimestamp"
        private val gson by lazy { Gson() }
    }
}
