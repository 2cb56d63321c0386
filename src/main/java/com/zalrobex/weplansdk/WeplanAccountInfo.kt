package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface WeplanAccountInfo: Credentials {
    val weplanAccountId: Int
    val isOptIn: Boolean
    val creationDate: WeplanDate
    /**
     * An id of zero or below means there is no account.
     */
    fun hasValidWeplanAccount(): Boolean {
        return weplanAccountId > 0
    }
}
