/*
 * Wraps fixed account values as an AccountExtraDataReadable: each getter returns its constructor
 * value unchanged, and the creation date is derived from the stored timestamp.
 */
package com.zalrobex.sdk.core.database.sdk.changes

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable
import com.zalrobex.utils.date.WeplanDate

class AccountExtraData(private val creationTimestamp: Long,
                       private val weplanAccountId: Int,
                       private val relationLinePlanId: Int,
                       private val relationWeplanDeviceId: Int,
                       private val isOptIn: Boolean): AccountExtraDataReadable {

    override fun getWeplanAccountId(): Int = weplanAccountId
    override fun getRelationLinePlanId(): Int = relationLinePlanId
    override fun getRelationWeplanDeviceId(): Int = relationWeplanDeviceId
    override fun isOptIn(): Boolean = isOptIn

    /**
     * A new WeplanDate is built from creationTimestamp on every call rather than cached in a
     * field.
     */
    override fun getCreationDate(): WeplanDate = WeplanDate(creationTimestamp)
}
