package com.zalrobex.sdk.stats.domain.throughput.global;

import com.zalrobex.sdk.stats.domain.model.DataConsumption;

/**
 * Byte statistics over the snapshots of one throughput session.
 */
public interface ThroughputSessionStatisticsStat {
    DataConsumption getSumBytes();

    DataConsumption getAverageBytes();

    DataConsumption getMinBytes();

    DataConsumption getMaxBytes();

    DataConsumption getStandardDeviationBytes();

    DataConsumption getMedianBytes();

    int getSnapshotCount();
}
