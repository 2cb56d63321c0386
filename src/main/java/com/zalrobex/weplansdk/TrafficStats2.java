package com.zalrobex.weplansdk;

/**
 * Traffic byte counters.
 */
public interface TrafficStats2 {
    /**
     * Byte counts received (in) and sent (out).
     */
    long getBytesIn();
    long getBytesOut();
}
