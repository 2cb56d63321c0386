/*
 * Adds account data on top of Credentials; an account counts as valid only when its id is
 * positive.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface WeplanAccountInfo: Credentials {
    fun getWeplanAccountId(): Int
    fun isOptIn(): Boolean
    fun getCreationDate(): WeplanDate
    fun hasValidWeplanAccount(): Boolean {
        return getWeplanAccountId() > 0
    }
}
