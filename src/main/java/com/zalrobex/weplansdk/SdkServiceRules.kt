package com.zalrobex.weplansdk

/**
 * Stored switches for the SDK service: whether it may change its notification's visibility and
 * whether it may change the notification channel.
 */
interface SdkServiceRules {
    val shouldModifySdkServiceVisibility: Boolean
    val shouldModifySdkServiceChannel: Boolean
}
