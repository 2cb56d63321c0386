package com.zalrobex.weplansdk

/*
 * The SDK record header (SDK version, subscription) as the repositories read it off a record.
 */
val SdkInfo.sdkVersion: Int
    get() = getSdkVersion()

val SdkInfo.sdkVersionName: String
    get() = getSdkVersionName()

val SdkInfo.subscriptionId: Int
    get() = getSubscriptionId()
