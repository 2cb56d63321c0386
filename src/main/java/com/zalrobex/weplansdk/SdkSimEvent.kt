package com.zalrobex.weplansdk

/**
 * The service state of one SIM: its cell connection, the subscription it belongs to and when it
 * was read.
 */
interface SdkSimEvent : ConnectionStatsSource {
    val subscription: SimConnectionInfo

    override fun getSnapshot(): SimConnectionInfo = subscription

    /**
     * The line plan the SIM belongs to; one notification is kept per plan.
     */
    val rlpId: Int
        get() = subscription.relationLinePlanId
}
