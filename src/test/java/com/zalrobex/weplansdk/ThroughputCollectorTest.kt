package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThroughputCollectorTest {

    @Test
    fun summaryCountsTheBytesAndTimeOfItsSamples() {
        val collector = object : ThroughputCollector(200) {
            override fun onError(speedTestError: SpeedTestError, throwable: Throwable) {}
            override fun onFinished() {}
        }
        collector.addSample(1000, 200, 1000, 200, 0.1)
        collector.addSample(3000, 200, 4000, 400, 0.2)
        collector.addSample(2000, 250, 6000, 650, 0.3)

        val summary = collector.summarize(WeplanDateUtils.now())
        assertEquals(6000L, summary.sumBytes)
        assertEquals(650L, summary.totalTime)
        assertEquals(3, summary.snapshotCount)
        assertEquals(1000L, summary.minBytes)
        assertEquals(3000L, summary.maxBytes)
        assertEquals(2000.0, summary.averageBytes, 1e-9)
        assertEquals(2000.0, summary.medianBytes, 1e-9)
        // population standard deviation of 1000, 3000, 2000
        assertEquals(816.4965809, summary.standardDeviationBytes, 1e-6)
        assertEquals(200L, summary.getTimePerSnapshot())
    }

    @Test
    fun pingMeanDeviationIsTheSpreadOfTheLatencies() {
        assertEquals(0.0, listOf(20.0, 20.0).mDev(), 1e-9)
        assertEquals(3.0, listOf(20.0, 26.0).mDev(), 1e-9)
        assertEquals(2.5, listOf(1L, 2L, 3L, 4L).median(), 1e-9)
    }
}
