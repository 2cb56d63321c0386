package com.zalrobex.weplansdk

/** The account's active subscriptions, read as a property. */
val SdkAccount.activeSdkSubscriptionList: List<SimConnectionInfo>
    get() = getActiveSdkSubscriptionList()
