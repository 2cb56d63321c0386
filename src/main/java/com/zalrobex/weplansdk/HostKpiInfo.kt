package com.zalrobex.weplansdk

/**
 * A test result that the SDK hands to the host app (HostKpiReceiver): the host's test id and where
 * the test came from.
 */
interface HostKpiSource {
    val hostTestId: String
    val origin: ActionSource
}

/**
 * A speed test result for the host app, with the server and config it ran with.
 */
interface HostKpiInfo : HostKpiSource {
    val testPoint: SpeedTestServer
    val config: TestConfig
}
