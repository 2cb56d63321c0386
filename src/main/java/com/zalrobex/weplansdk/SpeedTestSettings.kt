package com.zalrobex.weplansdk

interface SpeedTestSettings : ThroughputSettings {

    object DefaultConnectionSettings : ConnectionSettings {
        override val soTimeout: Int
            get() = 10000
        override val connectTimeout: Int
            get() = 5000
        override val sendBuffer: Int
            get() = -1
        override val recvBuffer: Int
            get() = -1
    }

    /**
     * Every getter returns a constant, so each read gives the same value. Connection settings
     * always point to DefaultConnectionSettings.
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
