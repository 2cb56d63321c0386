package com.zalrobex.weplansdk

/** The account's active subscriptions, read as a property. */
val SdkAccount.activeSdkSubscriptionList: List<SimConnectionInfo>
    get() = getActiveSdkSubscriptionList()

/** The account's id, opt-in and creation date, read as properties. */
val WeplanAccountInfo.weplanAccountId: Int
    get() = getWeplanAccountId()

val WeplanAccountInfo.isOptIn: Boolean
    get() = isOptIn()

val WeplanAccountInfo.creationDate: com.zalrobex.utils.date.WeplanDate
    get() = getCreationDate()

val SdkAccount.isValid: Boolean
    get() = isValid()

val SdkAccount.isValidOptIn: Boolean
    get() = isValidOptIn()
