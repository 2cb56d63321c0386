/*
 * Traffic stats extended with the host app's foreground time, launches, duration, idle-state times
 * and Wi-Fi transfer stats.
 */
package com.zalrobex.weplansdk;

public interface AppHostStats extends TrafficStats2 {
    long getAppHostForegroundDurationInMillis();

    int getAppHostLaunches();

    long getDurationInMillis();

    long getIdleStateDeepDurationMillis();

    long getIdleStateLightDurationMillis();

    TransferStats getWifiPerformanceStats();
}
