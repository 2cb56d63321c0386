package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.utils.logger.Logger
import kotlin.concurrent.thread

/**
 * Picks the speed-test server that answers fastest: each server's ping URL is pinged a few times
 * over HTTP (as the speed test's own ping does) and the server with the lowest average latency is
 * given to the callback, or null when no server answered. Runs on its own thread.
 */
class WeplanPingTester(private val context: Context) : ServerSelector {

    private val pingSettings = object : PingSettings2 {
        override fun getCountPing(): Int = PINGS_PER_SERVER
        override fun getConnectionSettings(): SocketConfig = PingSettings2.DefaultSocketConfig
    }

    override fun selectServer(serverList: List<SpeedTestServer>, callback: (SpeedTestServer?) -> Unit) {
        thread {
            val userAgent = context.getSdkRepository().getSdkUserAgentProvider().getUserAgent()
            val best = serverList
                .mapNotNull { server -> averageLatency(userAgent, server)?.let { server to it } }
                .minByOrNull { it.second }
            Logger.info("Lesser ping server: ${best?.first?.name} (${best?.second} ms)")
            callback(best?.first)
        }
    }

    /**
     * Average of the successful pings in milliseconds, or null when none succeeded.
     */
    private fun averageLatency(userAgent: String, server: SpeedTestServer): Double? {
        val latencies = mutableListOf<Double>()
        try {
            object : Pinger(userAgent, server.server, server.pingURL, pingSettings) {
                override fun onPing(ms: Long): Boolean {
                    synchronized(latencies) { latencies.add(ms / 1_000_000.0) }
                    return true
                }

                override fun onPingError(throwable: Throwable): Boolean = false

                override fun onFinished() {}
            }.joinThread()
        } catch (e: Throwable) {
            Logger.error(e, "Ping to ${server.server} failed")
        }
        return synchronized(latencies) { latencies.takeIf { it.isNotEmpty() }?.average() }
    }

    private companion object {
        const val PINGS_PER_SERVER = 3
    }
}
