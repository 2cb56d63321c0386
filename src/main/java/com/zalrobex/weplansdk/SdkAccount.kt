package com.zalrobex.weplansdk

interface SdkAccount : WeplanAccountInfo {

    val activeSdkSubscriptionList: List<SdkSubscription>

    /**
     * Valid only with a nonzero account id and at least one active subscription.
     */
    val isValid: Boolean
        get() = weplanAccountId != 0 && activeSdkSubscriptionList.isNotEmpty()

    /**
     * Opt-in counts only when the account is also valid.
     */
    val isValidOptIn: Boolean
        get() = isOptIn && isValid
}
