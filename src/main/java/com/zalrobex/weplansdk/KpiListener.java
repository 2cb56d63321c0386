package com.zalrobex.weplansdk;

/**
 * The Firehose switches of the SDK: whether data goes to Firehose now, may sync at all or only logs,
 * and whether a stream may refresh its credentials through the API; two of them can be set.
 */
public interface KpiListener {
    boolean isSyncActive();

    boolean isSyncAllowed();

    boolean isFirehoseDisabled();

    boolean canRefreshCredentials();

    void setCanRefreshCredentials(boolean canRefreshCredentials);

    void setMobileSyncThroughFirehose(boolean mobileSyncThroughFirehose);
}
