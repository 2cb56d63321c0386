package com.zalrobex.weplansdk

/**
 * Hands out the SDK account's repository.
 */
internal interface AccountProvider {
    fun getSdkAccountRepository(): SimRepository
}
