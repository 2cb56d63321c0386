package com.zalrobex.weplansdk;

/**
 * Declares four long counters: received successes, transmitted successes, bad transmissions and
 * retries.
 */
public interface TransferStats {

    public long getRxSuccess();

    public long getTxSuccess();

    public long getTxBad();

    public long getTxRetries();

}
