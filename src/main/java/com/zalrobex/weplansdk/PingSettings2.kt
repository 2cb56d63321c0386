/*
 * Declares ping settings as a ping count plus socket configuration, with fixed default objects
 * supplying ten pings over a default socket configuration.
 */
package com.zalrobex.weplansdk

interface PingSettings2 {

    fun getCountPing(): Int

    fun getConnectionSettings(): SocketConfig

    /**
     * A count of zero or below, for example 0, makes the settings invalid.
     */
    fun isValid(): Boolean = getCountPing() > 0

    object DefaultSocketConfig: SocketConfig {
        override fun getConnectTimeout(): Int = 2_000

        override fun getSoTimeout(): Int = 5_000

        override fun getSendBuffer(): Int = -1

        override fun getRecvBuffer(): Int = -1
    }

    object DefaultPingSettings: PingSettings2 {

        override fun getCountPing(): Int = 10

        override fun getConnectionSettings(): SocketConfig = DefaultSocketConfig
    }

}
