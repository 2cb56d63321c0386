/*
 * Schedules the pre-day alarm once a day (1440 minutes), at 23:59.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.extension.canUseNewDataAcquisitionController
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

class PreDayAlarm(private val context: Context) : AlarmDetector(context, AlarmType2.PRE_DAY) {

    override val source: EventType
        get() = EventType.AlarmPreDay
    override fun intervalMinutes(): Int = 1440

    override fun nextDate(): WeplanDate {
        // Whether the base date is taken directly or converted to a local date depends on
        // canUseNewDataAcquisitionController.
        val now = if (context.canUseNewDataAcquisitionController()) WeplanDateUtils.now() else WeplanDateUtils.now().toLocalDate()
        val tomorrow = now
            .withTimeAtStartOfDay()
            .plusDays(1)
            .minusMinutes(1) //23:59
        // Start of today plus one day minus one minute is 23:59 today; once that has passed, the
        // next day's 23:59 is used.
        return if (tomorrow.isBeforeNow()) tomorrow.plusDays(1) else tomorrow
    }
}
