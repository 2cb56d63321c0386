/*
 * Repository for WebAnalysisConfig that also stores the latest test date; updates default to the
 * current time.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface TestDateTracker : Repository<WebAnalysisConfig> {
    fun getLatestTestDate(): WeplanDate
    fun updateLatestTestDate(testDate: WeplanDate = WeplanDateUtils.now())
    fun clearLatestTestDate()
}
