package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CycleModelsTest {

    private class Level(private val value: Int, private val strength: Int?) : SignalLevel {
        override fun getLevelIndex(): Int = 0
        override fun getMinValue(): Int = -120
        override fun getMaxValue(): Int = -60
        override fun getValue(): Int = value
        override fun getSignalStrength(): Int? = strength
    }

    @Test
    fun cellSummaryAveragesPercentagesAndSkipsMissingStrengths() {
        val summary = object : CellSummary {
            override val cells: List<SignalLevel> = listOf(Level(-90, null), Level(-60, -70))
        }
        assertEquals(75.0, summary.averageValue, 0.001)
        assertEquals(-60, summary.maxLevel)
        assertEquals(-70.0, summary.averageLevel!!, 0.001)
        assertEquals(0.0, CellSummary.Empty.averageValue, 0.0)
        assertNull(CellSummary.Empty.averageLevel)
    }

    @Test
    fun throughputSessionStatsReadBackFromTheirJson() {
        val stats = object : ThroughputSessionStats {
            override val averageBytes = 1.5
            override val medianBytes = 1.0
            override val standardDeviationBytes = 0.5
            override val minBytes = 1L
            override val maxBytes = 3L
            override val sumBytes = 6L
            override val snapshotCount = 4
        }
        val back = ThroughputSessionStats.fromJsonString(stats.toJsonString())!!
        assertEquals(1.5, back.averageBytes, 0.0)
        assertEquals(6L, back.sumBytes)
        assertEquals(4, back.snapshotCount)
        assertNull(ThroughputSessionStats.fromJsonString(null))
    }
}
