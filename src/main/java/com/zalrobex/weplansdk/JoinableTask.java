package com.zalrobex.weplansdk;

/**
 * Worker thread lifecycle: start2, stop, join, plus the thread's id.
 */
public interface JoinableTask {
    void start2();

    void stop();

    void join();

    long getThreadId();
}
