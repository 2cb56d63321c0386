package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.PingResult.PingResponse
import com.zalrobex.weplansdk.PingResult.PingStats
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Pings with the system's ping command ("ping -c count -i interval url") and reads its output:
 * one PingResponse per reply line, the packet summary, the rtt min/avg/max/mdev line and the
 * exit value (0 all answered, 1 some lost, 2 error). When the command cannot run, the result
 * carries the error and no stats.
 */
class PingExecutor(private val command: String = "ping") : PingRunner<PingTest>, AcquisitionSource<PingResult> {

    override fun acquire(url: String, count: Int, intervalInSeconds: Double): PingResult =
        ping(url, count, intervalInSeconds)

    override fun ping(url: String, count: Int, intervalInSeconds: Double): PingTest {
        val builder = PingTest.PingTestBuilder()
            .withUrl(url)
            .withCount(count)
            .withIntervalSeconds(intervalInSeconds)
        try {
            val process = ProcessBuilder(
                command, "-c", count.toString(), "-i", intervalInSeconds.toString(), url
            ).redirectErrorStream(true).start()
            var output = ""
            val reader = thread {
                output = runCatching { process.inputStream.bufferedReader().readText() }.getOrDefault("")
            }
            // Each reply may take up to the default timeout; the wait leaves room for all of them.
            if (!process.waitFor((count * (intervalInSeconds + 10)).toLong() + 10, TimeUnit.SECONDS)) {
                process.destroy()
                return builder.withError("Ping timed out").withExitValue(-1).build()
            }
            reader.join()
            parse(output, url, builder)
            builder.withExitValue(process.exitValue())
            if (process.exitValue() == 2) {
                builder.withError(output.lines().firstOrNull { it.isNotBlank() } ?: "Ping failed")
            }
        } catch (e: Exception) {
            Logger.Log.error(e, "Ping to $url could not run")
            builder.withError(e.message ?: e.javaClass.simpleName)
        }
        return builder.build()
    }

    companion object {
        private val HEADER = Regex("""^PING \S+ \(([^)]+)\)""")
        private val REPLY = Regex("""^(\d+) bytes from .*?\(?([0-9a-fA-F.:]+)\)?: icmp_seq=(\d+) ttl=(\d+) time=([\d.]+) ms""")
        private val PACKETS = Regex("""(\d+) packets transmitted, (\d+) (?:packets )?received.*?([\d.]+)% packet loss(?:, time (\d+)ms)?""")
        private val RTT = Regex("""= ([\d.]+)/([\d.]+)/([\d.]+)/([\d.]+) ms""")

        /**
         * Fills the builder from the output of one ping run.
         */
        fun parse(output: String, url: String, builder: PingTest.PingTestBuilder) {
            output.lineSequence().forEach { line ->
                HEADER.find(line)?.let { builder.withIp(it.groupValues[1]) }
                REPLY.find(line)?.let { match ->
                    val (size, ip, sequence, ttl, time) = match.destructured
                    builder.addRecord(Reply(url, ip, size.toInt(), time.toDouble(), ttl.toInt(), sequence.toInt()))
                }
                PACKETS.find(line)?.let { match ->
                    val (transmitted, received, loss, time) = match.destructured
                    builder.withPacketInfo(
                        Packets(transmitted.toInt(), received.toInt(), loss.toDouble(), time.toIntOrNull() ?: 0)
                    )
                }
                if (line.startsWith("rtt") || line.startsWith("round-trip")) {
                    RTT.find(line)?.let { match ->
                        val (min, avg, max, mDev) = match.destructured
                        builder.withLatencyInfo(Latency(min.toDouble(), avg.toDouble(), max.toDouble(), mDev.toDouble()))
                    }
                }
            }
        }
    }

    private class Reply(
        override val url: String,
        override val ip: String,
        override val packetSize: Int,
        override val time: Double,
        override val ttl: Int,
        override val sequence: Int
    ) : PingResponse

    private class Packets(
        override val transmitted: Int,
        override val received: Int,
        override val loss: Double,
        override val time: Int
    ) : PingStats.PacketInfo

    private class Latency(
        override val min: Double,
        override val avg: Double,
        override val max: Double,
        override val mDev: Double
    ) : PingStats.LatencyInfo
}
