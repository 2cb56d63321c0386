/*
 * Follows a speed test's progress: samples with bytes, times and throughput, plus error, finish
 * and restart events.
 */
package com.zalrobex.weplansdk;

public interface TestProgressListener {
    void onError(SpeedTestError speedTestError, Throwable throwable);

    void onFinished();

    void addSample(long bytes, long totalBytes, long elapsedMillis, long totalMillis, double throughput);

    void restart();
}
