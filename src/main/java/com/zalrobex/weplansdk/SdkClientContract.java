package com.zalrobex.weplansdk;

/**
 * The SDK's alarms: hourly sync, interval, minutely (the alarm source), daily and pre-day.
 */
public interface SdkClientContract {
    AlarmDetector getPreDayAlarm();

    AlarmSource getAlarmSource();

    AlarmDetector getDailyAlarm();

    AlarmSource getIntervalAlarm();

    AlarmSource getHourlyAlarm();
}
