package com.zalrobex.weplansdk;

/**
 * Implementations return one TrafficStats2 with bytes in and bytes out.
 */
public interface TrafficSource {

    /**
     * Collect network stats
     */
    TrafficStats2 getTraffic();
}
