/*
 * Singleton whose sleep helpers pause the current thread and catch any Throwable that is thrown.
 */
package com.zalrobex.weplansdk;

public final class SleepUtils {

    public static final SleepUtils Instance = new SleepUtils();

    private SleepUtils() {
    }

    public final void sleep(long millis) {
        try {
            // An interrupt ends the sleep early without any sign reaching the caller, because the
            // exception is caught and dropped.
            Thread.sleep(millis);
        } catch (Throwable th) {
        }
    }

    public final void sleep(long millis, int nanos) {
        try {
            // Thread.sleep rejects nanos outside 0 to 999999, and that exception is swallowed too,
            // so the call returns at once.
            Thread.sleep(millis, nanos);
        } catch (Throwable th) {
        }
    }

}
