/*
 * Exposes account status and lets callers set the app user id. getAccountInfo calls initialize()
 * on the provider from SdkProviderFactory before building a view whose three properties read the
 * provider's sdkAccount on every access, so they report its current state rather than a snapshot.
 * Both setAppUserId overloads pass the constructor's context to AppUserIdManager.
 */
package com.zalrobex.weplansdk

import android.content.Context
import java.util.UUID

class AccountManager(private val context: Context) {

    /**
     * Both the provider and the returned view use the context passed here, not the one given to
     * the constructor.
     */
    fun getAccountInfo(context: Context) : AccountInfo2 {
        return SdkProviderFactory.getSdkProvider(context).initialize().run {
            AccountInfoImpl(context)
        }
    }

    fun setAppUserId(appUserId: String) {
        AppUserIdManager.setAppUserId(context, appUserId)
    }

    fun setAppUserId(appUserId: UUID) {
        AppUserIdManager.setAppUserId(context, appUserId)
    }

    interface AccountInfo2 {
        val isActive: Boolean
        val accountId: Int
        val isRegistered: Boolean
    }

    private class AccountInfoImpl(context: Context) : AccountInfo2 {

        private val sdkAccount = SdkProviderFactory.getSdkProvider(context).sdkAccount

        override val isActive: Boolean
            get() = sdkAccount.isOptIn()
        override val isRegistered: Boolean
            get() = sdkAccount.isValid()
        override val accountId: Int
            get() = sdkAccount.getWeplanAccountId()
    }
}
