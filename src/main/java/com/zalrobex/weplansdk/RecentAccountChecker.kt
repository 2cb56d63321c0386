/*
 * Enabled only while the current account was created less than 12 hours ago.
 */
package com.zalrobex.weplansdk

import android.content.Context

class RecentAccountChecker(private val context: Context) : SyncPolicy2 {

    override fun isEnabled(): Boolean {
        val account = SdkProviderFactory.getAccount(context)
        return account.getCreationDate().plusHours(12).isAfterNow
    }
}
