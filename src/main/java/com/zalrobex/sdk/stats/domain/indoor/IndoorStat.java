package com.zalrobex.sdk.stats.domain.indoor;

import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.sdk.stats.domain.model.LocationStat;
import com.zalrobex.sdk.stats.domain.model.MobilityStat;
import com.zalrobex.sdk.stats.domain.model.RingerModeStat;
import com.zalrobex.sdk.stats.domain.model.ScreenStat;
import com.zalrobex.utils.date.WeplanDate;

/**
 * One snapshot of the conditions that tell indoor from outdoor.
 */
public interface IndoorStat {
    WeplanDate getDate();

    ConnectionStat getConnection();

    CoverageStat getCoverage();

    /**
     * Null when no location was known.
     */
    LocationStat getLocationStat();

    MobilityStat getMobility();

    RingerModeStat getRingerModeStat();

    ScreenStat getScreenStat();

    boolean isCellDataAvailable();

    boolean isWifiDataAvailable();
}
