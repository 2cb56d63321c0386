package com.zalrobex.weplansdk;

/**
 * Worker thread lifecycle: stop, join, plus the bytes it has transferred and their reset.
 */
public interface JoinableTask {
    void resetTransferredBytes();

    void stop();

    void join();

    long getTransferredBytes();
}
