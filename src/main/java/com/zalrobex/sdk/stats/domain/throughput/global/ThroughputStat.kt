package com.zalrobex.sdk.stats.domain.throughput.global

import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

interface ThroughputStat {
    val date: WeplanDate
    val type: ThroughputType
    val duration: TimeDuration
    val dataConsumption: DataConsumption
    val connection: ConnectionStat
    val mobility: MobilityStat
    val coverage: CoverageStat
    val sessionStats: ThroughputSessionStatisticsStat
    val isWifiDataAvailable: Boolean
    val isCellDataAvailable: Boolean

    val throughput: Double
        get() {
            // bytes*8/1024/1024 gives binary megabits, and 1000 turns per-millisecond into
            // per-second. E.g. 2,621,440 bytes over 2000 ms: 20 Mb, 10 Mb/s.
            val consumedMegaBits = 1000.0 * dataConsumption.bytes * 8 / 1024 / 1024
            return consumedMegaBits / safeDurationInMillis()
        }

    val throughputReadable: String
        get() {
            return "${rounded(throughput)} Mb/s (${duration.toSingleReadableTime()})"
        }

    /**
     * Zero or negative durations count as 1 ms, so the division never hits zero.
     */
    private fun safeDurationInMillis(): Long {
        return duration.millis.let {
            when {
                it <= 0L -> 1L
                else -> it
            }
        }
    }

    private fun rounded(v: Double): String {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.2f", v)
    }
}
