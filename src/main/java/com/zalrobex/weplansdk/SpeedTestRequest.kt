package com.zalrobex.weplansdk

/**
 * An on-demand speed test request is the server to test against with the listener for its
 * events, as SpeedTestSession holds them.
 */
typealias SpeedTestRequest = SpeedTestSession
