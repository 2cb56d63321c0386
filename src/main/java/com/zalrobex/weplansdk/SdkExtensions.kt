package com.zalrobex.weplansdk

interface SdkExtensions: NetworkFlags {

    /** Whether the cell is enabled. */
    fun isEnabled(): Boolean

    /** Whether the cell is visible. */
    fun isVisible(): Boolean

    /**
     * Delegates unchanged to the NetworkFlags default implementation.
     */
    override fun isDefaultEnabled(): Boolean {
        return super.isDefaultEnabled()
    }
}
