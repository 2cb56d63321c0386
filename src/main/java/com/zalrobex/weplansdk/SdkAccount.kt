package com.zalrobex.weplansdk

interface SdkAccount : WeplanAccountInfo {

    fun getActiveSdkSubscriptionList(): List<SimConnectionInfo>

    /**
     * Valid only with a nonzero account id and at least one active subscription.
     */
    fun isValid(): Boolean = getWeplanAccountId() != 0 && getActiveSdkSubscriptionList().isNotEmpty()

    /**
     * Opt-in counts only when the account is also valid.
     */
    fun isValidOptIn(): Boolean = isOptIn() && isValid()
}
