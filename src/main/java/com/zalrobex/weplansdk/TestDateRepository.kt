package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface TestDateRepository: Repository<SpeedTestConfig> {

    fun getLatestTestDate(): WeplanDate
    /**
     * Defaults to the current time when no date is given.
     */
    fun updateLatestTestDate(date: WeplanDate = WeplanDateUtils.now())
    fun resetLatestTestDate()

}
