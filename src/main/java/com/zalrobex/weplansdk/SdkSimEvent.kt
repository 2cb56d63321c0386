package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * The service state of one SIM: its cell connection, the subscription it belongs to and when it
 * was read.
 */
interface SdkSimEvent : CellConnection {
    val subscription: SimConnectionInfo
    val date: WeplanDate

    /**
     * The line plan the SIM belongs to; one notification is kept per plan.
     */
    val rlpId: Int
        get() = subscription.relationLinePlanId
}
