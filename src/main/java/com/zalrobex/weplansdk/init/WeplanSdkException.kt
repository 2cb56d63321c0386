package com.zalrobex.weplansdk.init

/**
 * What the host's callback hears when the SDK could not start.
 */
class WeplanSdkException(val error: InitError) : Exception(error.message) {
    val errorCode: Int get() = error.code
}
