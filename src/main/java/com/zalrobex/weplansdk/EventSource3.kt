/*
 * Lookup by subscription returns the first event whose snapshot subscription id matches, or null
 * if none does.
 */
package com.zalrobex.weplansdk

interface EventSource3<T: TimedSnapshot> {

    val latestEvent: T?
    val events: List<T>

    fun getEventBySubscription(sdkSubscription: SimConnectionInfo): T? {
        return events.firstOrNull { it.snapshot.subscriptionId == sdkSubscription.subscriptionId }
    }
}
