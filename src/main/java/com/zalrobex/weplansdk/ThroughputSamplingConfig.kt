package com.zalrobex.weplansdk

/**
 * The global-throughput sampling configuration as ThroughputSettingsRepository serves it: the
 * throughput profile for a connection and network, the sampling settings, and the two updates
 * that replace them.
 */
interface ThroughputSamplingConfig {
    fun getThroughputSettings(connection: ConnectionType2, network: NetworkType2): ThroughputSettings2

    val isEnabled: Boolean

    val settings: ConnectionSample

    fun updateSettings(settings: ConnectionSample)

    fun updateProfileSettings(profileThroughputSettings: ProfileThroughputSettings)
}
