/*
 * Wraps throughput session stats in the stats module's interface, converting each byte figure to a
 * DataConsumption on every getter call rather than once.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.throughput.global.ThroughputSessionStatisticsStat

fun ThroughputSessionStats.toThroughputSessionStatisticsStat(): ThroughputSessionStatisticsStat {
    // Held in a local because inside the anonymous object, this refers to that object, not to the
    // receiver.
    val session = this
    return object : ThroughputSessionStatisticsStat {
        /**
         * Average, median and standard deviation go through toLong first, while min, max and sum
         * are passed as they are.
         */
        override fun getAverageBytes(): DataConsumption =
            DataConsumption.get(session.averageBytes.toLong())

        override fun getMaxBytes(): DataConsumption = DataConsumption.get(session.maxBytes)

        override fun getMedianBytes(): DataConsumption =
            DataConsumption.get(session.medianBytes.toLong())

        override fun getMinBytes(): DataConsumption = DataConsumption.get(session.minBytes)

        override fun getSnapshotCount(): Int = session.snapshotCount

        override fun getStandardDeviationBytes(): DataConsumption =
            DataConsumption.get(session.standardDeviationBytes.toLong())

        override fun getSumBytes(): DataConsumption = DataConsumption.get(session.sumBytes)
    }
}
