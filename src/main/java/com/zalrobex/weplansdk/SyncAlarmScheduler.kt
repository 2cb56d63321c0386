/*
 * Schedules the hourly sync alarm at a fixed minute per account plus some seconds of jitter.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import java.util.Random

class SyncAlarmScheduler(private val context: Context): AlarmDetector(context, AlarmType2.SYNC, false), AlarmSource {

    private fun jitterSeconds(timeInSeconds: Int,
                              currentSeconds: Long = WeplanDateUtils.nowMillis()): Int {
        // Picks the jitter from the current time in milliseconds. Minutes with remainder 0 mod 15
        // get 5..58, remainder 14 get 0..53, and all others get 0..58.
        return when(timeInSeconds % 15) {
            0 -> currentSeconds % 54 + 5
            14 -> currentSeconds % 54
            else -> currentSeconds % 59
        }.toInt()
    }

    private fun randomInRange(range: IntRange): Int {
        return Random().nextInt(range.endInclusive + 1 - range.start) + range.start
    }

    private fun syncMinuteOfHour(): Int {
        val weplanAccountId = SdkProviderFactory.getAccount(context).getWeplanAccountId()
        // Falls back to a random 0..58 when the account id is 0. For example, id 1234 gives 1234 %
        // 59 = 54.
        val minute = if(weplanAccountId == 0) randomInRange(0 until 59) else weplanAccountId
        return minute % 59
    }

    override fun intervalMinutes(): Int = 60
    override val source: EventType get() = EventType.AlarmSync

    override fun trigger(manual: Boolean) = updateAlarm(manual)

    override fun nextDate(): WeplanDate {
        val currentTime = lastTriggerDate

        // Once the last trigger date has passed, the next run is the start of the next hour plus
        // that minute and the jitter. Otherwise the pending date is kept.
        return if(currentTime.isBeforeNow()) {
            val minute = syncMinuteOfHour()
            val jitterSeconds = jitterSeconds(minute)
            WeplanDate()
                .plusHours(1)
                .withTimeAtStartOfHour()
                .plusMinutes(minute)
                .plusSeconds(jitterSeconds)
        } else {
            currentTime
        }
    }
}
