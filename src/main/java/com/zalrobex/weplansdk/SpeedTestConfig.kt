/*
 * Declares speed test settings through ThroughputSettings and provides fixed defaults:
 * DefaultSpeedTestConfig for the test itself and DefaultConnectionSettings for its sockets.
 */
package com.zalrobex.weplansdk

interface SpeedTestConfig : ThroughputSettings {

    object DefaultSpeedTestConfig : SpeedTestConfig {

        override val connectionSettings: SocketConfig = DefaultConnectionSettings

        override val maxTimeSeconds: Int = 15

        override val timeAuto: Boolean = true

        override val graceTime: Double = 1.5

        override val ckSize: Int = 20

        override val samplingMillis: Long = 200

        override val parallelStreams: Int = 3

        override val streamDelay: Long = 300
    }

    object DefaultConnectionSettings : SocketConfig {
        /**
         * These products evaluate to 10000, 16384 and 5000 for the timeout, send buffer and
         * connect timeout respectively.
         */
        override fun getSoTimeout(): Int = 10 * 1000
        override fun getSendBuffer(): Int = 16 * 1024
        override fun getRecvBuffer(): Int = -1
        override fun getConnectTimeout(): Int = 5 * 1000
    }
}
