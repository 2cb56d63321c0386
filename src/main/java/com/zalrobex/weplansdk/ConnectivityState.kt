/*
 * Models a connection by its network type; being available defaults to that type not being NONE.
 */
package com.zalrobex.weplansdk

interface ConnectivityState {
    fun isAvailable(): Boolean = getNetworkType() != CellBandwidth.NONE
    fun getNetworkType(): CellBandwidth
    fun isLimited(): Boolean

    object UnknownConnectivityState : ConnectivityState {
        /**
         * Overridden because UNKNOWN is not NONE, so the default would report this state as
         * available.
         */
        override fun isAvailable(): Boolean = false
        override fun getNetworkType(): CellBandwidth = CellBandwidth.UNKNOWN
        override fun isLimited(): Boolean = false
    }
}
