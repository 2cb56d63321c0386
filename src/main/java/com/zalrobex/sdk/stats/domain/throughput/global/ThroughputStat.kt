/*
 * Describes one measured download or upload with its data, duration and network context, and
 * derives its speed in Mb/s and a readable label.
 */
package com.zalrobex.sdk.stats.domain.throughput.global

import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.utils.date.WeplanDate

interface ThroughputStat {
    fun getDate(): WeplanDate

    val type: ThroughputType

    val duration: TimeDuration

    val dataConsumption: DataConsumption

    val connection: ConnectionStat

    val mobility: MobilityStat

    val coverage: CoverageStat

    val sessionStats: ThroughputSessionStatisticsStat?

    val isWifiDataAvailable: Boolean

    val isCellDataAvailable: Boolean

    /**
     * Bytes become 1024-based megabits times 1000, then are divided by milliseconds to give Mb/s;
     * for example, 1,048,576 bytes over 1000 ms gives 8000 / 1000 = 8.0. A zero or negative
     * duration divides by 1 instead.
     */
    val throughput: Double
        get() {
            val consumedMegaBits = 1000.0 * dataConsumption.bytes * 8 / 1024 / 1024
            val millis = duration.millis
            return consumedMegaBits / (if (millis <= 0L) 1L else millis)
        }

    val throughputReadable: String
        get() = String.format("%.2f", throughput) + " Mb/s (" + duration.toSingleReadableTime() + ")"
}

/**
 * The stat's date read as a property, as the stats screens and entities read it.
 */
val ThroughputStat.date: WeplanDate
    get() = getDate()
