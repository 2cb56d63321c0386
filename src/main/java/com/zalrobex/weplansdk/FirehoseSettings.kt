package com.zalrobex.weplansdk

/**
 * The server's Firehose switches: whether KPI data may stream over mobile data, and whether a
 * stream may trigger a login for fresh credentials.
 */
interface FirehoseSettings {
    fun canSyncToFirehoseWithMobileData(): Boolean
    fun canStreamTriggerLogin(): Boolean
}
