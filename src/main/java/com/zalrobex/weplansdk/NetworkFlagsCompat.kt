/*
 * Describes a connection by its active and roaming flags: isActiveOrRoaming is true if either flag
 * holds, and EmptyNetworkFlags reports both as false.
 */
package com.zalrobex.weplansdk

interface NetworkFlagsCompat {
    val isActive: Boolean
    val isRoaming: Boolean

    val isActiveOrRoaming: Boolean
        get() = isRoaming || isActive

    object EmptyNetworkFlags: NetworkFlagsCompat {
        override val isActive: Boolean
            get() = false
        override val isRoaming: Boolean
            get() = false
    }
}
