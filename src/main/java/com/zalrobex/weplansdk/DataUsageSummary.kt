/*
 * Defines a throughput summary that adds a time window and a per-snapshot duration to
 * ThroughputSessionStats, with an all-zero empty instance and shared helpers for duration and
 * JSON.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface DataUsageSummary : ThroughputSessionStats {

    fun getTimePerSnapshot(): Long

    val totalTime: Long
    val startDate: WeplanDate
    val endDate: WeplanDate

    object EmptyDataUsageSummary : DataUsageSummary {
        override val totalTime: Long = 0
        /**
         * Each read creates a new WeplanDate(0) rather than returning a stored one.
         */
        override val startDate: WeplanDate get() = WeplanDate(0)
        override val endDate: WeplanDate get() = WeplanDate(0)
        override val maxBytes: Long = 0
        override val minBytes: Long = 0
        override val averageBytes: Double = 0.0
        override val sumBytes: Long = 0
        override val standardDeviationBytes: Double = 0.0
        override val medianBytes: Double = 0.0
        override val snapshotCount: Int = 0

        override fun getTimePerSnapshot(): Long = 0
        override fun toJsonString(): String = DataUsageSummaryDefaults.toJsonString(this)
    }

    object DataUsageSummaryDefaults {
        /**
         * Multiplies snapshot duration by count: 500 ms per snapshot over 4 snapshots gives 2000,
         * and the empty summary gives 0.
         */
        fun getTotalDuration(stats: DataUsageSummary): Long = stats.getTimePerSnapshot() * stats.snapshotCount
        fun toJsonString(stats: DataUsageSummary): String {
            return ThroughputSessionStats.toJsonString(stats)
        }
    }
}
