package com.zalrobex.weplansdk

/**
 * The serving cell identity of one SIM at a moment; the SIM is the event's snapshot.
 */
interface CellIdentityEvent : TimedSnapshot {
    fun getCellIdentity(): CellIdentity2
    fun getSdkSubscription(): SimConnectionInfo

    override fun getSnapshot(): SimConnectionInfo = getSdkSubscription()
}
