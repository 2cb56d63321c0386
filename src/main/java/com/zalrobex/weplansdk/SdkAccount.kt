/*
 * Adds derived checks and views to an account. Validity requires a nonzero account id and at least
 * one active subscription, and opt-in validity also requires the opt-in flag.
 */
package com.zalrobex.weplansdk

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable

interface SdkAccount : WeplanAccountInfo {

    fun getActiveSdkSubscriptionList(): List<SimConnectionInfo>

    fun isValid(): Boolean = getWeplanAccountId() != 0 && getActiveSdkSubscriptionList().isNotEmpty()

    fun isValidOptIn(): Boolean = isOptIn() && isValid()

    /**
     * The account's first active subscription, UnknownSimConnectionInfo without one.
     */
    fun getSubscription(): SimConnectionInfo =
        getActiveSdkSubscriptionList().firstOrNull() ?: SimConnectionInfo.UnknownSimConnectionInfo

    /**
     * The account's ids, opt-in and creation date; the relation ids are those of getSubscription.
     */
    fun getExtraData(): AccountExtraDataReadable = object : AccountExtraDataReadable {
        // Resolved once, when the view is created, so both relation ids come from the same
        // subscription even if the active list changes later.
        private val subscription = getSubscription()
        override fun getWeplanAccountId() = this@SdkAccount.getWeplanAccountId()
        override fun getRelationLinePlanId() = subscription.getRelationLinePlanId()
        override fun getRelationWeplanDeviceId() = subscription.getRelationWeplanDeviceId()
        override fun getCreationDate() = this@SdkAccount.getCreationDate()
        override fun isOptIn() = this@SdkAccount.isOptIn()
    }
}
