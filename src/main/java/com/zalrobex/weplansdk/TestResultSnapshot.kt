/*
 * Describes a finished speed test: location and cell data, host test info, server, speed result,
 * optional ICMP ping and config.
 */
package com.zalrobex.weplansdk

interface TestResultSnapshot : LocationCellSnapshot, HostTestInfo {

    object DefaultsHelper {
        fun defaultValue(s: TestResultSnapshot): String = ""
    }

    val testPoint: SpeedTestServer
    val speedTest: SpeedTestResult
    val pingIcmpResult: PingResult?
    val config: TestConfig

    /** Empty unless a snapshot writes itself out (DefaultsHelper). */
    fun toJsonString(): String = DefaultsHelper.defaultValue(this)
}
