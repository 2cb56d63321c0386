package com.zalrobex.weplansdk

/**
 * Hands out the SDK's event detectors.
 */
internal interface SdkRepositoryProvider {
    fun getSdkRepository(): SdkRepository
}
