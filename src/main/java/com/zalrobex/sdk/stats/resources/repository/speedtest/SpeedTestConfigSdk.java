/*
 * Declares which of the download, upload and ping tests a speed test run includes.
 */
package com.zalrobex.sdk.stats.resources.repository.speedtest;

public interface SpeedTestConfigSdk {

    boolean doDownloadTest();
    boolean doUploadTest();
    boolean doPingTest();

}
