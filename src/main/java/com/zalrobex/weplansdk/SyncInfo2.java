package com.zalrobex.weplansdk;

import com.zalrobex.sdk.core.service.ServiceMode;

/**
 * Describes one sync channel: endpoint, token, batch size, retries and flags for compression,
 * encryption and pause.
 */
public interface SyncInfo2 {
    CellBandwidth getBandwidth();

    int getBatchSize();

    String getEndpoint();

    ServiceMode getServiceMode();

    String getSyncName();

    String getToken();

    long getTimestamp();

    boolean isCompressed();

    boolean isEnabled();

    boolean isEncrypted();

    boolean isPaused();

    int getRetryCount();
}
