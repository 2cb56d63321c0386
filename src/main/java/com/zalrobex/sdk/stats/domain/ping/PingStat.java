/*
 * Read-only view of one ping run: target url and ip, count, interval, the connection, coverage,
 * screen, mobility and call context, the exit value, an error string and nested Stats. Stats
 * groups packet counts and loss, latency min, avg, max and mdev, and jitter min, avg and max.
 */
package com.zalrobex.sdk.stats.domain.ping;

import com.zalrobex.sdk.stats.domain.model.CallStatusStat;
import com.zalrobex.sdk.stats.domain.model.ConnectionStat;
import com.zalrobex.sdk.stats.domain.model.CoverageStat;
import com.zalrobex.sdk.stats.domain.model.MobilityStat;
import com.zalrobex.sdk.stats.domain.model.ScreenStat;
import com.zalrobex.sdk.stats.domain.model.TimeDuration;
import com.zalrobex.utils.date.WeplanDate;

public interface PingStat {

    WeplanDate getDate();
    String getUrl();
    String getIp();
    int getCount();
    TimeDuration getInterval();
    ConnectionStat getConnection();
    CoverageStat getCoverage();
    ScreenStat getScreenStatus();
    MobilityStat getMobility();
    CallStatusStat getCallStatus();
    int getExitValue();
    Stats getStats();
    String getError();

    /**
     * Statistics are split into three nested views, so packet, latency and jitter figures can be
     * read independently.
     */
    interface Stats {

        Packet getPacketInfo();

        interface Packet {
            int getTransmitted();
            int getReceived();
            double getLoss();
            int getTime();
        }

        Latency getLatencyInfo();

        interface Latency {
            double getMin();
            double getAvg();
            double getMax();
            double getMDev();
        }

        Jitter getJitter();

        /**
         * Unlike Latency, Jitter has no deviation getter.
         */
        interface Jitter {
            double getMin();
            double getAvg();
            double getMax();
        }

    }

}
