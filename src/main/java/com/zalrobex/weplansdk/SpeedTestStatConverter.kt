/*
 * Presents a TestResultSnapshot as a SpeedTestStat. It maps connection and data coverage to stats
 * types and turns byte totals and durations into megabits per second. Latency and jitter are
 * rounded to two decimals. When a part of the speed test is missing, the matching value is null,
 * or 0 for ping counts.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.throughput.speedtest.SpeedTestStat
import com.zalrobex.utils.date.WeplanDate
import kotlin.math.max

class SpeedTestStatConverter : ModelStatConverter<TestResultSnapshot, SpeedTestStat> {

    override fun getFromClazz(): Class<TestResultSnapshot> = TestResultSnapshot::class.java

    /**
     * The returned object keeps a reference to from, and each getter recomputes its value on every
     * call.
     */
    override fun parse(from: TestResultSnapshot): SpeedTestStat =
        object : SpeedTestStat {
            override fun getServer(): String = from.testPoint.server

            override fun getConnection(): ConnectionStat = toConnectionStat(from.connection)

            override fun getCoverage(): CoverageStat = toCoverageStat(from.serviceState.dataCoverage)

            override fun getDate(): WeplanDate = from.date

            // Null if the speed test, the download result or its stats are missing.
            override fun getDownloadThroughput(): Double? = from.speedTest?.downloadResult?.stats?.let {
                calculateThroughputMbps(
                    it.sumBytes,
                    it.totalTime
                )
            }

            override fun getUploadThroughput(): Double? = from.speedTest?.uploadResult?.stats?.let {
                calculateThroughputMbps(
                    it.sumBytes,
                    it.totalTime
                )
            }

            override fun getLatency(): Double? =
                from.speedTest?.pingResult?.latency?.avg?.roundToDecimals()

            override fun getJitter(): Double? =
                from.speedTest?.pingResult?.jitter?.avg?.roundToDecimals()

            // Missing ping data gives 0 rather than null, unlike latency and jitter.
            override fun getPingSuccess(): Int =
                from.speedTest?.pingResult?.responses?.toInt() ?: 0

            override fun getPingTotal(): Int =
                from.speedTest?.pingResult?.count ?: 0
        }

    /**
     * Bytes become bits (times 8), then megabits (divided by 1024 twice), then a rate per second
     * (times 1000 divided by milliseconds). For example, 1,048,576 bytes over 1000 ms gives 8.0.
     * Durations below 1 ms count as 1 ms, so there is no division by zero. The 1000.0 makes the
     * whole calculation a Double, so large byte counts cannot overflow a Long.
     */
    private fun calculateThroughputMbps(bytes: Long, timeMillis: Long): Double {
        return (bytes * 1000.0 * 8 / 1024 / 1024 / max(1L, timeMillis)).roundToDecimals()
    }

    /**
     * Formats to a fixed number of decimals and parses the text back, so 3.14159 becomes "3.14"
     * and then 3.14. If formatting or parsing throws, the result is -1.0.
     */
    private fun Double.roundToDecimals(decimals: Int = 2): Double {
        return try {
            // The default locale may format with a decimal comma
            String.format("%.${decimals}f", this)
                .replace(",", ".")
                .toDouble()
        } catch (e: Exception) {
            -1.0
        }
    }
}
