package com.zalrobex.weplansdk

/*
 * The names the coverage status provider reads a subscription's event and its voice coverage by.
 */

/** The latest event of the given subscription, null when it has none. */
fun <T : TimedSnapshot> EventGetter<T>.getSubscriptionEvent(sdkSubscription: SimConnectionInfo): T? =
    getEvent(sdkSubscription)

fun CellConnection.getVoiceCoverageStatus(): CoverageState = voiceCoverageStatus
