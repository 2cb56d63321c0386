/*
 * Picks throughput settings for a connection: Wi-Fi always yields profileWifi whatever the
 * network, and any other connection type is resolved by the network's coverage generation.
 */
package com.zalrobex.weplansdk

interface ThroughputSettingsProvider {

    val baseSettings: BytesHistogramConfig

    val profileWifi: ThroughputSettings2?
    val profile2G: ThroughputSettings2?
    val profile3G: ThroughputSettings2?
    val profile4G: ThroughputSettings2?
    val profile5G: ThroughputSettings2?

    fun get(connection: ConnectionType2, network: NetworkType2): ThroughputSettings2? {
        return if (connection == ConnectionType2.WIFI) {
            profileWifi
        } else {
            // Coverage states with no generation, such as unknown, off, limited or SIM
            // unavailable, yield null, as does any generation whose profile is unset.
            return when (network.coverage) {
                CoverageType.COVERAGE_2G -> profile2G
                CoverageType.COVERAGE_3G -> profile3G
                CoverageType.COVERAGE_4G -> profile4G
                CoverageType.COVERAGE_5G -> profile5G
                CoverageType.COVERAGE_ON_UNKNOWN,
                CoverageType.COVERAGE_UNKNOWN ,
                CoverageType.COVERAGE_SIM_UNAVAILABLE ,
                CoverageType.COVERAGE_OFF ,
                CoverageType.COVERAGE_NULL ,
                CoverageType.COVERAGE_LIMITED -> null

            }
        }
    }
}
