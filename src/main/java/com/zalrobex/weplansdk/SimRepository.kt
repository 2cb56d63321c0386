package com.zalrobex.weplansdk

/**
 * The SDK account and its SIM subscriptions, cached until an update or clearCache drops them.
 */
interface SimRepository {
    fun getSdkAccount(): SdkAccount
    fun onAccountUpdate(sdkAccount: SdkAccount)
    fun markPendingUpdate()
    fun isPendingUpdate(): Boolean
    fun clearCache()

    /**
     * The account waits for an update (markPendingUpdate) and is not used to sync until
     * onAccountUpdate brings it.
     */
    fun isBlocked(): Boolean = isPendingUpdate()
}
