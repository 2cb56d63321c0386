/*
 * Expiry applies only when the BSSID is unknown; in that case a missing expireDate counts as
 * expired.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface ExpirableNetwork : ServiceStateInfo {

    val expireDate: WeplanDate?

    fun isExpired(): Boolean {
        if (isUnknownBssid()) {
            return expireDate?.isBeforeNow() ?: true
        }
        return false
    }
}
