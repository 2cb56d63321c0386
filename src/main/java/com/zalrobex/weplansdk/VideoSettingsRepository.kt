/*
 * Stores video test settings and the last video test time in a preference store. Settings are kept
 * as a JSON string, parsed on first request, cached in memory and replaced by the default config
 * when nothing usable is stored; saving updates both the cache and the stored string.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.SpeedTestConfig2 as SpeedTestConfig

class VideoSettingsRepository(private val preferences: PreferenceStore): TestDateRepository {

    override fun getLastTestDate(): WeplanDate {
        // With no stored timestamp, the date is built from 0 milliseconds.
        return WeplanDate(preferences.getLongPreference(LAST_VIDEO_TEST_TIMESTAMP_KEY, 0L))
    }

    override fun clearSettings() {
        // Only the cache is dropped; the stored string remains, so the next getSettings reads and
        // parses it again.
        settings = null
    }

    override fun saveLastTestDate(date: WeplanDate) {
        preferences.saveLongPreference(LAST_VIDEO_TEST_TIMESTAMP_KEY, date.millis)
    }

    private fun readSettings(): SpeedTestConfig? {
        val persistedSettings = preferences.getStringPreference(VIDEO_TEST_SETTINGS_KEY, "")
        return if (persistedSettings.isNotEmpty()) {
            SpeedTestConfig.fromJsonString(persistedSettings)
        } else {
            null
        }
    }

    private var settings: SpeedTestConfig? = null

    override fun getSettings(): SpeedTestConfig {
        if (settings == null) {
            val persistedSettings = readSettings()
            if (persistedSettings != null) {
                settings = persistedSettings
            }
            if (settings == null) {
                settings = SpeedTestConfig.DefaultSpeedTestConfig
            }
        }
        return settings!!
    }

    override fun saveSettings(settings: SpeedTestConfig) {
        this.settings = settings
        preferences.saveStringPreference(VIDEO_TEST_SETTINGS_KEY, settings.toJsonString())
    }

    companion object {
        private const val VIDEO_TEST_SETTINGS_KEY = "videoSettings"
        private const val LAST_VIDEO_TEST_TIMESTAMP_KEY = "videoLastTestTimestamp"
    }
}
