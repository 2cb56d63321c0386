package com.zalrobex.sdk.stats.domain.throughput.global;

/**
 * A throughput stat that also records the package in foreground.
 */
public interface GlobalThroughputStat extends ThroughputStat {
    String getForegroundPackageName();
}
