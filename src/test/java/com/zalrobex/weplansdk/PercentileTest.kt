package com.zalrobex.weplansdk

import org.junit.Assert.assertEquals
import org.junit.Test

class PercentileTest {

    @Test
    fun percentileInterpolatesBetweenTheClosestRanks() {
        val magnitudes = listOf(4f, 1f, 3f, 2f)
        assertEquals(2.5, percentile(magnitudes, 50.0), 1e-9)
        assertEquals(3.85, percentile(magnitudes, 95.0), 1e-6)
        assertEquals(1.0, percentile(magnitudes, 0.0), 1e-9)
        assertEquals(4.0, percentile(magnitudes, 100.0), 1e-9)
        // a single sample is every percentile; no sample gives 0
        assertEquals(0.7, percentile(listOf(0.7f), 95.0), 1e-6)
        assertEquals(0.0, percentile(emptyList(), 95.0), 1e-9)
    }
}
