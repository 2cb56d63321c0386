package com.zalrobex.weplansdk;

/**
 * Alarm sources for upload, download and retry sync, plus sync sources for poll and info.
 */
public interface SdkClientContract {
    AlarmEventSource getDownloadSync();

    SyncSource getPollSync();

    AlarmEventSource getRetrySync();

    SyncSource getSyncInfo();

    AlarmEventSource getUploadSync();
}
