package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

/**
 * Usage dates and times. Last foreground and last used are boxed Longs, so they may be null.
 */
public interface UsageStats2 {
    WeplanDate getEndDate();

    WeplanDate getFirstTimeUsed();

    Long getLastTimeForeground();

    Long getLastTimeUsed();

    WeplanDate getLastUpdate();

    WeplanDate getStartDate();

    long getTotalTimeInForeground();

    /**
     * The same usage as the platform reports it; the detailed values are null where the
     * platform has none.
     */
    long getForegroundTime();

    Long getForegroundServiceTime();

    Long getVisibleTime();

    WeplanDate getLastForegroundServiceDate();

    WeplanDate getLastUsedDate();
}
