package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The video test's settings in the preference store, with the date of the last video test.
 */
interface VideoKpiSettingsRepository {
    fun getLastTestDate(): WeplanDate

    fun saveLastTestDate(date: WeplanDate)

    /**
     * Drops the cached settings, so the stored ones are read again.
     */
    fun clearSettings()

    fun getSettings(): VideoSettings

    fun saveSettings(settings: VideoSettings)
}
