package com.zalrobex.weplansdk

/**
 * Whether the SDK may change its foreground service: its visibility and its notification channel.
 */
interface SdkServiceRules {
    val shouldModifySdkServiceVisibility: Boolean
    val shouldModifySdkServiceChannel: Boolean
}
