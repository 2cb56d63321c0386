/*
 * Defines throughput settings for a speed test and provides defaults. DefaultSpeedTestSettings
 * returns fixed values, and its connectionSettings points to DefaultConnectionSettings for
 * timeouts and buffer sizes.
 */
package com.zalrobex.weplansdk

interface SpeedTestSettings : ThroughputSettings {

    object DefaultConnectionSettings : ConnectionSettings {
        override fun getSoTimeout(): Int
            = 10000
        override fun getConnectTimeout(): Int
            = 5000
        override fun getSendBuffer(): Int
            = -1
        override fun getRecvBuffer(): Int
            = -1
    }

    /**
     * Every property is a getter that returns a constant, so each read of this singleton gives the
     * same values.
     */
    object DefaultSpeedTestSettings : SpeedTestSettings {
        override val ckSize: Int
            get() = 100
        override val streamDelay: Long
            get() = 300
        override val timeAuto: Boolean
            get() = true
        override val maxTimeSeconds: Int
            get() = 15
        override val graceTime: Double
            get() = 1.5
        override val parallelStreams: Int
            get() = 3
        override val samplingMillis: Long
            get() = 200
        override val connectionSettings: ConnectionSettings
            get() = DefaultConnectionSettings
    }

}
