/*
 * Speed test outcome: download and upload reports plus a ping metric.
 */
package com.zalrobex.weplansdk;

public interface SpeedTestResult {
    Report getDownloadResult();

    SerializableMetric getPingResult();

    Report getUploadResult();
}
