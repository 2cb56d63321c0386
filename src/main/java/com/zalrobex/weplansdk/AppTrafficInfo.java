/*
 * Bytes in and out for one app between a start time and an end time.
 */
package com.zalrobex.weplansdk;

public interface AppTrafficInfo {
    long getBytesIn();

    long getBytesOut();

    long getEndTime();

    AppInfo getAppInfo();

    long getStartTime();
}
