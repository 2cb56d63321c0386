package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.init.WeplanSdkException

/**
 * The host's listener for the outcome of enabling the SDK.
 */
interface WeplanSdkCallback {
    fun onSdkInit()
    fun onSdkError(error: WeplanSdkException)
}
