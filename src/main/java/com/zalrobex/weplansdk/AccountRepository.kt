package com.zalrobex.weplansdk

/**
 * The stored SDK account.
 */
interface AccountRepository<T : WeplanAccountInfo> {
    fun get(): T?
    fun update(sdkAccount: SdkAccount)
}
