package com.zalrobex.sdk.stats.domain.throughput.global;

import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.sdk.stats.domain.model.DataConsumption;
import com.zalrobex.sdk.stats.domain.model.MobilityStat;
import com.zalrobex.sdk.stats.domain.model.TimeDuration;
import com.zalrobex.utils.date.WeplanDate;

public interface ThroughputStat {
    WeplanDate getDate();

    ThroughputType getType();

    TimeDuration getDuration();

    DataConsumption getDataConsumption();

    ConnectionStat getConnection();

    MobilityStat getMobility();

    CoverageStat getCoverage();

    ThroughputSessionStatisticsStat getSessionStats();

    boolean isWifiDataAvailable();

    boolean isCellDataAvailable();

    default double getThroughput() {
        // bytes*8/1024/1024 gives binary megabits, and 1000 turns per-millisecond into
        // per-second. E.g. 2,621,440 bytes over 2000 ms: 20 Mb, 10 Mb/s.
        double consumedMegaBits = 1000.0 * getDataConsumption().getBytes() * 8 / 1024 / 1024;
        // Zero or negative durations count as 1 ms, so the division never hits zero.
        long millis = getDuration().getMillis();
        return consumedMegaBits / (millis <= 0L ? 1L : millis);
    }

    default String getThroughputReadable() {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", getThroughput()) + " Mb/s (" + getDuration().toSingleReadableTime() + ")";
    }
}
