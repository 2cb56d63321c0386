package com.zalrobex.sdk.core

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable

/**
 * A crash of the SDK process as the host hears it: the exception and the account it ran under.
 */
interface SdkCrashReport {
    val exception: Throwable
    val extraData: AccountExtraDataReadable?
}
