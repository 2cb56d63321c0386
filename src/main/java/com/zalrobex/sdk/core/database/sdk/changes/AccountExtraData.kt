package com.zalrobex.sdk.core.database.sdk.changes

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate

/**
 * Keeps the creation time as a raw timestamp. creationDate wraps it in a new WeplanDate on every
 * read.
 */
class AccountExtraData(private val creationTimestamp: Long,
                       override val weplanAccountId: Int,
                       override val relationLinePlanId: Int,
                       override val relationWeplanDeviceId: Int,
                       override val isOptIn: Boolean): AccountExtraDataReadable {

    override val creationDate: WeplanDate
        get() = WeplanDate(creationTimestamp)
}
