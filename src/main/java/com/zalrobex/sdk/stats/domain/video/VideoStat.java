package com.zalrobex.sdk.stats.domain.video;

import com.zalrobex.sdk.stats.domain.model.CallStatusStat;
import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.sdk.stats.domain.model.MobilityStat;
import com.zalrobex.sdk.stats.domain.model.ScreenStat;
import com.zalrobex.utils.date.WeplanDate;

public interface VideoStat {
    WeplanDate getDate();

    VideoInfoStat getVideoInfo();

    long getStartMillis();

    long getLoadMillis();

    long getBufferingMillis();

    long getBufferEndMillis();

    long getPlayingMillis();

    long getLoadBytes();

    int getBufferingCounter();

    int getDroppedFrames();

    String getEndReason();

    MobilityStat getMobility();

    CoverageStat getCoverage();

    ConnectionStat getConnection();

    ScreenStat getScreenStatus();

    CallStatusStat getCallStatus();

    default float getBitRateEstimated() {
        // Bits per second, with loadMillis below 1 treated as 1. E.g. 250,000 bytes in 2000 ms:
        // 2,000,000 bits, giving 1,000,000 bps.
        return (float) getLoadBytes() * 8 / Math.max(1L, getLoadMillis()) * 1000;
    }
}
