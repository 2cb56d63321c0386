package com.zalrobex.weplansdk

import android.app.AlarmManager

/**
 * The AlarmManager clock an alarm is set on; code is AlarmManager's type constant.
 */
enum class AlarmType(val code: Int) {
    RtcWakeup(AlarmManager.RTC_WAKEUP),
    Rtc(AlarmManager.RTC),
    ElapsedRealtimeWakeup(AlarmManager.ELAPSED_REALTIME_WAKEUP),
    ElapsedRealtime(AlarmManager.ELAPSED_REALTIME),
    Default(AlarmManager.ELAPSED_REALTIME_WAKEUP);

    companion object {
        /**
         * Codes with no clock of their own give Default.
         */
        fun fromCode(code: Int): AlarmType = values().firstOrNull { it.code == code } ?: Default
    }
}
