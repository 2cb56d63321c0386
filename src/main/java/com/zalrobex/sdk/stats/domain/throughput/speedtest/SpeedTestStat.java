package com.zalrobex.sdk.stats.domain.throughput.speedtest;

import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.utils.date.WeplanDate;

/**
 * One speed test result. The measurements are null when that part of the test gave none.
 */
public interface SpeedTestStat {
    WeplanDate getDate();

    ConnectionStat getConnection();

    CoverageStat getCoverage();

    String getServer();

    Double getLatency();

    Double getJitter();

    int getPingSuccess();

    int getPingTotal();

    Double getDownloadThroughput();

    Double getUploadThroughput();
}
