/*
 * Two Firehose rules: whether streaming may trigger login, and whether syncing over mobile data is
 * allowed.
 */
package com.zalrobex.weplansdk;

public interface FirehosePolicy {
    boolean canStreamTriggerLogin();

    boolean canSyncToFirehoseWithMobileData();
}
