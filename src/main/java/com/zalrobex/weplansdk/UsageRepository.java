package com.zalrobex.weplansdk;

import java.util.Map;

/**
 * Maps each UID to its usage entry with duration and bytes.
 */
public interface UsageRepository<APP_USAGE extends UsageRepository.AppUsageEntry>  {
    Map<Integer, APP_USAGE> getAppUsageMap();
    interface AppUsageEntry {
        int getUid();
        String getAppName();
        String getPackageName();
        long getDurationMillis();
        long getBytesIn();
        long getBytesOut();
        /**
         * Launches and total foreground time of the app in the usage window.
         */
        int getCount();
        long getTotalValue();
    }
}
