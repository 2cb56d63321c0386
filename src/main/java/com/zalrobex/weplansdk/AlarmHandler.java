/*
 * Receives one AlarmType2 value per call so the alarm can be handled.
 */
package com.zalrobex.weplansdk;

public interface AlarmHandler {
    void handleAlarm(AlarmType2 alarmType2);
}
