package com.zalrobex.weplansdk

interface NetworkFlags {
    val isRoaming: Boolean
    val isWifi: Boolean
    val isUnknown: Boolean

    /**
     * Defaults to false, so implementations that can report activity must override it.
     */
    val isActive: Boolean
        get() = false

    /**
     * Defaults to false, as isActive does: no flag reads as enabled unless the implementation says
     * so.
     */
    fun isDefaultEnabled(): Boolean = false

    object UnknownNetworkFlags: NetworkFlags {
        override val isRoaming: Boolean
            get() = false
        override val isWifi: Boolean
            get() = false
        override val isUnknown: Boolean
            get() = true
    }
}
