package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

/**
 * Per-app usage. Background and foreground times and the uid are boxed, so they may be null.
 */
public interface AppUsageInfo {
    AppInfo getAppInfo();

    Long getBackgroundTime();

    WeplanDate getEndDate();

    WeplanDate getFirstUsed();

    Long getForegroundTime();

    WeplanDate getLastUsed();

    WeplanDate getStartDate();

    long getTotalTime();

    Integer getUid();

    /**
     * Times the app was brought to foreground in the range; null where it was not counted.
     */
    Integer getLaunches();
}
