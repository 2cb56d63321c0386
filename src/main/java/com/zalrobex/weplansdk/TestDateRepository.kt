package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.SpeedTestConfig2 as SpeedTestConfig

/**
 * The video test's settings (SpeedTestConfig2, the media lists and conditions) and the date of its
 * last test.
 */
interface TestDateRepository: Repository<SpeedTestConfig>, VideoKpiSettingsRepository {

    fun getLatestTestDate(): WeplanDate = getLastTestDate()
    /**
     * Defaults to the current time when no date is given.
     */
    fun updateLatestTestDate(date: WeplanDate = WeplanDateUtils.now()) = saveLastTestDate(date)
    fun resetLatestTestDate() = saveLastTestDate(WeplanDate(0L))

    override fun getSettings(): SpeedTestConfig

    override fun setSettings(settings: SpeedTestConfig) = saveSettings(settings)

}
