/*
 * Speed test result and host info, together with its test config and test server.
 */
package com.zalrobex.weplansdk;

public interface SpeedTestData extends SpeedTestResult, HostTestInfo {

    TestConfig getConfig();

    SpeedTestServer getTestPoint();

}
