package com.zalrobex.weplansdk

/**
 * Runs an ICMP ping of count packets, intervalInSeconds apart, to url and returns what came back.
 */
interface PingRunner<T : PingResult> {
    fun ping(url: String, count: Int, intervalInSeconds: Double): T
}
