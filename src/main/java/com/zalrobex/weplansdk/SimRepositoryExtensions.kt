package com.zalrobex.weplansdk

/**
 * The SDK account of the repository, read as a property (as the account coverage checker does).
 */
val SimRepository.sdkAccount: SdkAccount
    get() = getSdkAccount()
