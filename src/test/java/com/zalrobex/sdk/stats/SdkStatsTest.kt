package com.zalrobex.sdk.stats

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.domain.user.AccountData
import com.zalrobex.sdk.stats.domain.user.UserStatsManager
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkStatsTest {

    private class CoverageSample(val date: WeplanDate, val millis: Long)

    private val converter = object : ModelStatConverter<CoverageSample, CoverageTimeStat> {
        override fun getFromClazz() = CoverageSample::class.java
        override fun parse(from: CoverageSample) = object : CoverageTimeStat {
            override fun getDate() = from.date
            override fun getCoverage() = CoverageStat.COVERAGE_5G
            override fun getDuration() = TimeDuration.get(from.millis)
            override fun getCallStatus() = CallStatusStat.Idle
            override fun getNrState() = NrStateStat.Connected
        }
    }

    @Test
    fun modelArrivesAsItsStatRow() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val stats = SdkStats.Builder().register(converter).build()
        val account = object : AccountData {
            override val weplanAccountId = 7
            override val relationLinePlanId = 8
            override val relationWeplanDeviceId = 9
        }
        SdkStats.init(context) { account }
        val hour = WeplanDate(1_710_000_000_000L).withTimeAtStartOfHour()

        stats.add(CoverageSample(hour.plusMinutes(3), 2_000))
        stats.add("no converter takes this")

        val rows = context.getRepositoryStatsProvider().coverageTimeStatRepository.getData(hour, hour.plusHours(1))
        assertEquals(1, rows.size)
        assertEquals(CoverageStat.COVERAGE_5G, rows[0].coverage)
        assertEquals(2_000L, rows[0].duration.millis)
        assertSame(account, UserStatsManager.getCurrentExtraData())
    }
}
