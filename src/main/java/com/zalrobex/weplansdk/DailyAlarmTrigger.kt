/*
 * Alarm detector that fires daily, on a 1440-minute interval.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate

class DailyAlarmTrigger(context: Context) : AlarmDetector(context, AlarmType2.DAILY) {
    override val source: EventType
        get() = EventType.AlarmDaily
    override fun intervalMinutes(): Int = 1440

    /**
     * If the last trigger date is already past, the next date is one day after the current time,
     * not after the last trigger; otherwise the stored date is kept.
     */
    override fun nextDate(): WeplanDate =
        lastTriggerDate.run {
            if (isBeforeNow()) {
                WeplanDate().plusDays(1)
            } else {
                this
            }
        }
}
