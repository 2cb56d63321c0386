/*
 * Returns usage lists for a time interval, separately for wifi, mobile, roaming and background
 * traffic. Each entry carries a uid, bytes in and out, start and end times as both dates and
 * millis, network-type flags and an importance value.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;
import com.zalrobex.utils.date.WeplanInterval;

import java.util.List;

public interface DataUsageProvider {

    List<Usage> getWifiUsage(WeplanInterval weplanInterval);

    List<Usage> getMobileUsage(WeplanInterval weplanInterval);

    List<Usage> getRoamingUsage(WeplanInterval weplanInterval);

    List<Usage> getBackgroundUsage(WeplanInterval weplanInterval);

    interface Usage {

        int getUid();

        long getBytesIn();

        long getBytesOut();

        WeplanDate getStartDate();

        WeplanDate getEndDate();

        /**
         * Gives the start and end as raw millisecond values, alongside the date getters above.
         */
        long getStartMillis();

        long getEndMillis();

        /**
         * Boxed Boolean, so either network flag may also be null as well as true or false.
         */
        Boolean isWifi();

        Boolean isMobile();

        AppUsageData.DataUsage.UsageImportance getImportance();
    }

}
