/*
 * Pairs a speed test server with the listener for that session.
 */
package com.zalrobex.weplansdk;

public interface SpeedTestSession {
    SpeedTestServer getServer();
    SpeedTestListener getListener();
}
