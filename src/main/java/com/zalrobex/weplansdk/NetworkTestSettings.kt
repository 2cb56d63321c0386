/*
 * Defines the settings for network tests: which connections, coverages and servers to use, when
 * mobile tests may run, and how long to wait after a test for each connection type. getDelayTime
 * maps a connection to one of the three ban times, and DefaultNetworkTestSettings supplies fixed
 * fallback values.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.ConnectionType2 as ConnectionType

interface NetworkTestSettings {
    val config: TestConfig
    val pingIcmpSettings: PingSettings
    val connectionList: List<ConnectionType>
    val coverageList: List<CoverageType>
    val serverList: List<SpeedTestServer>
    val serverSelectorType: SelectionMode

    fun autoTestPeriodically(): Boolean
    val mobileEnabledHourList: List<Int>

    val banTimeMinutesMobile: Int
    val banTimeMinutesWifi: Int
    val banTimeMinutesDefault: Int

    /**
     * Return Delay time in minutes
     */
    fun getDelayTime(connection: ConnectionType): Int {
        // The when is exhaustive over ConnectionType2, so a new constant there will not compile
        // here until it is mapped; roaming, tethering and unknown share the default ban time.
        return when (connection) {
            ConnectionType.WIFI -> banTimeMinutesWifi
            ConnectionType.MOBILE -> banTimeMinutesMobile
            ConnectionType.ROAMING,
            ConnectionType.TETHERING,
            ConnectionType.UNKNOWN  -> banTimeMinutesDefault
        }
    }

    object DefaultNetworkTestSettings: NetworkTestSettings {
        /**
         * The default settings, as the preference store's fallbacks name them.
         */
        val Default: NetworkTestSettings get() = this

        override val config: TestConfig get() = TestConfig.DefaultTestConfig
        override val pingIcmpSettings: PingSettings get() = PingSettings.DefaultPingSettings.DEFAULT
        /**
         * These getters build a new list on every access.
         */
        override val connectionList: List<ConnectionType> get() = listOf(ConnectionType.WIFI, ConnectionType.MOBILE)
        override val coverageList: List<CoverageType> get() = listOf(CoverageType.COVERAGE_3G, CoverageType.COVERAGE_4G)
        override val serverList: List<SpeedTestServer> get() = listOf(SpeedTestServer.DefaultSpeedTestServer)
        override val serverSelectorType: SelectionMode get() = SelectionMode.LesserPing

        override fun autoTestPeriodically(): Boolean = false
        override val mobileEnabledHourList: List<Int> get() = listOf(10, 11, 12, 13, 19, 20, 21, 22)

        /**
         * 20160 minutes is 14 days and 1440 is one day; the default doubles the mobile value to
         * 40320 minutes, or 28 days.
         */
        override val banTimeMinutesMobile: Int get() = 20160
        override val banTimeMinutesWifi: Int get() = 1440
        override val banTimeMinutesDefault: Int get() = 20160 * 2
    }

}
