package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/** The speed test's settings repository, under the name the KPI repositories use. */
typealias SpeedTestSettingsRepository = SpeedTestRepository

/** The video test's settings: a speed-test config with the media the video test plays. */
typealias VideoSettings = SpeedTestConfig

/**
 * The video KPI's settings as VideoSettingsRepository stores them: the settings and the date of
 * the last test. The TestDateRepository members that the video test reads go to the same values.
 */
interface VideoKpiSettingsRepository : TestDateRepository {
    fun clearSettings()
    fun saveLastTestDate(date: WeplanDate)
    fun saveSettings(settings: VideoSettings)
    fun getLastTestDate(): WeplanDate

    override fun getLatestTestDate(): WeplanDate = getLastTestDate()

    override fun updateLatestTestDate(date: WeplanDate) = saveLastTestDate(date)

    /** With no test stored the date reads as WeplanDate(0), so a reset stores that. */
    override fun resetLatestTestDate() = saveLastTestDate(WeplanDate(0))

    override fun setSettings(settings: VideoSettings) = saveSettings(settings)
}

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
