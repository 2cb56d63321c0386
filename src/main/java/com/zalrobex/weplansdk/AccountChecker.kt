package com.zalrobex.weplansdk

import android.content.Context

/**
 * Enabled while the SDK holds a valid Weplan account (the opposite of NoAccountChecker).
 */
class AccountChecker(private val context: Context): SyncPolicy2 {

    override fun isEnabled(): Boolean {
        return SdkProviderFactory.get(context).hasValidWeplanAccount()
    }
}
