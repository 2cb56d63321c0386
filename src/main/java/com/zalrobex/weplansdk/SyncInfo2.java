package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.service.ServiceMode;

/**
 * The sync meta params of a payload: when it was built, the SDK version that syncs, whether it goes
 * over Wi-Fi or the Firehose stream, and the SDK's service, notification and location state.
 */
public interface SyncInfo2 {
    long getTimestamp();

    String getTimezone();

    int getSyncSdkVersion();

    String getSyncSdkVersionName();

    boolean isWifi();

    boolean isFirehose();

    String getSecurityPatch();

    boolean isSdkServiceAvailable();

    int getSdkNotificationType();

    boolean isSdkLocationAllowAll();

    ServiceMode getSdkWorkMode();

    CellBandwidth getChannelImportance();
}
