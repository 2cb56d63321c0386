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

    /**
     * The alarms KpiSyncCoordinator binds: the hourly sync alarm syncs every KPI (bandwidth
     * event), the interval alarm is the data event.
     */
    default AlarmSource getBandwidthEventDetector() {
        return getHourlyAlarm();
    }

    default AlarmSource getDataEventDetector() {
        return getIntervalAlarm();
    }
}
