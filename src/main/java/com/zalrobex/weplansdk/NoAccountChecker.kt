package com.zalrobex.weplansdk

import android.content.Context

/**
 * Reports the account as missing when the SDK holds no valid Weplan account.
 */
class NoAccountChecker(private val context: Context): SyncPolicy2 {

    /**
     * Asks the provider on every call. Nothing is cached here.
     */
    override fun isEnabled(): Boolean {
        return !SdkProviderFactory.get(context).hasValidWeplanAccount()
    }
}
