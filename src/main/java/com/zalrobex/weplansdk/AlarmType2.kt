/*
 * Lists six alarm kinds, each tying an event type to the tag of a SyncPeriod, a request code and a
 * key naming when it fires. Request codes go up by thousands from 1001 to 6001, so every constant
 * has its own code and its own key.
 */
package com.zalrobex.weplansdk

enum class AlarmType2 (val alarmType: EventType, val tag: String, val requestCode: Int, val firingKey: String) {
        UNKNOWN(
            alarmType = EventType.Unknown,
            tag = SyncPeriod.UNKNOWN.tag,
            requestCode = 1001,
            firingKey = "alarm_unknown_firing_at"
        ),
        /**
         * SYNC takes its tag from SyncPeriod.HOURLY, and its firing key also says hourly.
         */
        SYNC(
            alarmType = EventType.AlarmSync,
            tag = SyncPeriod.HOURLY.tag,
            requestCode = 2001,
            firingKey = "alarm_hourly_firing_at"
    ),
        DAILY(
            alarmType = EventType.AlarmDaily,
            tag = SyncPeriod.DAILY.tag,
            requestCode = 3001,
            firingKey= "alarm_daily_firing_at"
    ),
        INTERVAL(
            alarmType = EventType.AlarmInterval,
            tag = SyncPeriod.INTERVAL.tag,
            requestCode = 4001,
            firingKey = "alarm_interval_firing_at"
    ),
        PRE_DAY(
            alarmType = EventType.AlarmPreDay,
            tag = SyncPeriod.PRE_DAY.tag,
            requestCode = 5001,
            firingKey = "alarm_preday_firing_at"
    ),
        MINUTELY(
            alarmType = EventType.AlarmMinutely,
            tag =  SyncPeriod.MINUTELY.tag,
            requestCode = 6001,
            firingKey = "alarm_minutely_firing_at"
    );

    companion object
}
