/*
 * Holds the outcome of one ping run, filled through PingTestBuilder and read through the
 * PingResult interface. build wraps the builder without copying it, and most properties read the
 * builder on each access, so later builder changes show through. jitter is the exception: it is
 * computed once, on first access, from the gaps between consecutive response times. stats exists
 * only when both packet info and latency info were set.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.PingResult.PingResponse
import com.zalrobex.weplansdk.PingResult.PingStats

class PingTest private constructor(private val builder: PingTestBuilder) : PingResult {

    override val responses: List<PingResponse> get() = builder.records

    // Need to calculate ping response jitter
    private val jitter: PingStats.Jitter by lazy {
        val numbers = builder.records

        // With response times 10, 14 and 11, the gaps are 4 and 3, sorted to 3 and 4, giving min
        // 3, max 4 and avg 3.5. Fewer than two records give an empty range.
        val merged =
            (0 until numbers.size - 1)
                // calculate for each pair of consecutive records the distance
                .map { index ->
                    kotlin.math.abs(
                        numbers[index].time - numbers[index + 1].time
                    ).toDouble()
                }
                .sortedWith(NumberComparator())

        // An empty gap list yields 0.0 for min and max. Dividing by max(1, size) keeps the average
        // at 0.0 instead of NaN.
        val min = merged.firstOrNull() ?: 0.0
        val max = merged.lastOrNull() ?: 0.0
        val avg = merged
            .foldRight(0.0) { d, s -> s + d } / kotlin.math.max(1, merged.size)

        JitterStats(
            min = min,
            max = max,
            avg = avg
        )
    }

    /**
     * Compares any Number by its double value, so the gaps sort ascending and first and last give
     * min and max.
     */
    class NumberComparator : Comparator<Number> {
        override fun compare(o1: Number, o2: Number): Int =
            compareValues(o1.toDouble(), o2.toDouble())
    }

    class JitterStats(
        override val min: Double,
        override val max: Double,
        override val avg: Double
    ) : PingStats.Jitter

    class PingTestStats(
        override val packetInfo: PingStats.PacketInfo,
        override val latencyInfo: PingStats.LatencyInfo,
        override val jitter: PingStats.Jitter
    ) : PingStats

    override val count: Int get() = builder.count

    override val error: String? get() = builder.error

    override val exitValue: ResultCode get() = builder.exitValue

    override val interval: Long get() = builder.interval

    override val ip: String get() = builder.ip

    /**
     * Returns null if packet or latency info is missing. The early returns inside the arguments
     * skip building the object.
     */
    override val stats: PingStats? get() {
        return PingTestStats(
            packetInfo = builder.packetInfo ?: return null,
            latencyInfo = builder.latencyInfo ?: return null,
            jitter = jitter
        )
    }

    override val url: String get() = builder.url

    class PingTestBuilder {

        var url: String = ""
        var ip: String = ""
        /**
         * These defaults stay until the matching with method is called. An exit value that was
         * never set stays NullResultCode.
         */
        var exitValue: ResultCode = ResultCode.NullResultCode
        var count: Int = 0
        var interval: Long = 0
        var packetInfo: PingStats.PacketInfo? = null
        var latencyInfo: PingStats.LatencyInfo? = null
        var error: String? = null

        /**
         * Kept in insertion order, which jitter relies on because it pairs neighbouring records.
         */
        val records: MutableList<PingResponse> = mutableListOf()

        fun build(): PingTest {
            return PingTest(this)
        }

        fun withCount(count: Int): PingTestBuilder = apply { this.count = count }

        /**
         * 1.5 seconds becomes 1500 milliseconds; parts of a millisecond are dropped by toLong.
         */
        fun withIntervalSeconds(intervalSeconds: Double): PingTestBuilder =
            apply { this.interval = (intervalSeconds * 1000.0).toLong() }

        fun withExitValue(exitValue: Int): PingTestBuilder =
            apply { this.exitValue = ResultCode.fromCode(exitValue) }

        fun withError(error: String): PingTestBuilder = apply { this.error = error }

        fun withPacketInfo(packetInfo: PingStats.PacketInfo): PingTestBuilder =
            apply { this.packetInfo = packetInfo }

        fun withLatencyInfo(latencyInfo: PingStats.LatencyInfo): PingTestBuilder =
            apply { this.latencyInfo = latencyInfo }

        fun withUrl(url: String): PingTestBuilder = apply { this.url = url }

        fun withIp(ip: String): PingTestBuilder = apply { this.ip = ip }

        fun addRecord(record: PingResponse): PingTestBuilder {
            this.records.add(record)
            return this
        }

    }

}
