/*
 * Read-only accessors for a timestamp and its incoming and outgoing byte counts.
 */
package com.zalrobex.mythroughput.domain.throughputLive;

public interface ThroughputLive {
    long getTimestamp();
    long getBytesIn();
    long getBytesOut();
}
