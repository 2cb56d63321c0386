package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/** The speed test's settings repository, under the name the KPI repositories use. */
typealias SpeedTestSettingsRepository = SpeedTestRepository

/** The global throughput KPI's settings: its sampling and its per-connection profiles. */
typealias GlobalThroughputSettingsRepository = ThroughputSamplingConfig

/** The web test's settings. */
typealias WebSettings = WebAnalysisConfig

/**
 * The web KPI's settings as PreferencesWebSettingsRepository stores them: the settings and the
 * date of the last test. The TestDateTracker members that the web test reads go to the same values.
 */
interface WebSettingsRepository : TestDateTracker {
    fun clearSettings()
    fun saveLastTestDate(date: WeplanDate)
    fun saveSettings(settings: WebSettings)
    fun getLastTestDate(): WeplanDate

    override fun getLatestTestDate(): WeplanDate = getLastTestDate()

    override fun updateLatestTestDate(testDate: WeplanDate) = saveLastTestDate(testDate)

    /** With no test stored the date reads as WeplanDate(0), so clearing stores that. */
    override fun clearLatestTestDate() = saveLastTestDate(WeplanDate(0))

    override fun setSettings(settings: WebSettings) = saveSettings(settings)
}
