package com.zalrobex.weplansdk

/**
 * The serving cell identity of one SIM at a moment; the SIM is the event's snapshot. It is the
 * CellInfo2 that SdkRepository.getCellInfo publishes.
 */
interface CellIdentityEvent : CellInfo2 {
    override fun getCellIdentity(): CellIdentity2
    fun getSdkSubscription(): SimConnectionInfo

    override fun getSnapshot(): SimConnectionInfo = getSdkSubscription()
}
