package com.zalrobex.weplansdk

interface SdkExtensions: NetworkFlags {

    /**
     * Delegates unchanged to the NetworkFlags default implementation.
     */
    override fun isDefaultEnabled(): Boolean {
        return super.isDefaultEnabled()
    }
}
