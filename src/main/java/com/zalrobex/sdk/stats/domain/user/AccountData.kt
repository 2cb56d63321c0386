/*
 * Holds the user's account link ids and derives whether they form a usable, opted-in account.
 */
package com.zalrobex.sdk.stats.domain.user

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

interface AccountData {
    val isOptIn: Boolean
       get() = true
    val weplanAccountId: Int
    val relationLinePlanId: Int
    val relationWeplanDeviceId: Int
    val creationDate: WeplanDate get() = WeplanDateUtils.now()

    /**
     * Any zero id makes it invalid; negative ids still pass here, unlike hasValidWeplanAccount,
     * which needs a positive account id.
     */
    val isValid: Boolean
       get() {
            return relationLinePlanId != 0 &&
                    relationWeplanDeviceId != 0 &&
                    weplanAccountId != 0
       }

    fun hasValidWeplanAccount(): Boolean {
        return weplanAccountId > 0
    }

    val isValidOptIn: Boolean
        get() {
        return isOptIn && isValid
    }


    /**
     * All ids are zero, so isValid and isValidOptIn are false.
     */
    object FakeExtraData: AccountData {
        override val weplanAccountId = 0
        override val relationLinePlanId = 0
        override val relationWeplanDeviceId = 0

    }
}
