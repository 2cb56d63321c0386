/*
 * Records download samples and summarizes them. addSample keeps each interval's time and bytes,
 * and summarize turns the list into a DataUsageSummary. restart moves the start date but leaves
 * the samples in place.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils

abstract class ThroughputCollector(val windowMillis: Long):
    TestProgressListener {

    private var startDate: WeplanDate = WeplanDateUtils.now()
    private val samples = mutableListOf<Sample>()

    fun summarize(end: WeplanDate): DataUsageSummary {
        return object: DataUsageSummary {

            /**
             * The byte list, totalTime, snapshotCount and startDate are captured when summarize
             * runs, so later samples leave this summary unchanged. For example, 1000 ms samples of
             * 200 and 400 bytes give sum 600, average 300, min 200, max 400, totalTime 2000 and
             * count 2.
             */
            private val bytesList = samples.map {
                it.getBytes()
            }

            override val startDate: WeplanDate = this@ThroughputCollector.startDate
            override val endDate: WeplanDate
                get() = end
            override fun getTimePerSnapshot(): Long
                = windowMillis
            override val totalTime: Long = samples.sumOf { it.getTimeMillis() }
            override val sumBytes: Long
                get() = bytesList.sum()
            override val averageBytes: Double
                get() = bytesList.average()
            /**
             * With no samples, min and max fall back to 0.
             */
            override val minBytes: Long
                get() = bytesList.minOrNull() ?: 0L
            override val maxBytes: Long
                get() = bytesList.maxOrNull() ?: 0L
            override val standardDeviationBytes: Double
                get() = bytesList.standardDeviation()
            override val medianBytes: Double
                get() = bytesList.median()
            override val snapshotCount: Int = samples.size
        }
    }

    class Sample(private val timeMillis: Long, private val bytes: Long) {
        fun getBytes(): Long = bytes
        fun getTimeMillis(): Long = timeMillis
    }

    override fun restart() {
        startDate = WeplanDateUtils.now()
    }

    override fun addSample(
        bytes: Long,
        timeMillis: Long,
        totalBytes: Long,
        totalTimeMillis: Long,
        throughput: Double
    ) {
        // Only bytes and timeMillis are kept; the running totals and throughput are discarded.
        samples.add(Sample(timeMillis, bytes))
    }
}
