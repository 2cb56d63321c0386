package com.zalrobex.sdk.stats.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.coverage.CoverageTimeActivity
import com.zalrobex.sdk.stats.view.network.devices.NetworkDevicesActivity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StatsListScreensTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun listScreensShowTheRowsStoredForToday() {
        val now = WeplanDateUtils.now()
        val provider = context.getRepositoryStatsProvider()
        provider.getCoverageTimeStatRepository().add(object : CoverageTimeStat {
            override fun getDate() = now
            override fun getCoverage() = CoverageStat.COVERAGE_4G
            override fun getDuration() = TimeDuration.get(60_000)
            override fun getCallStatus() = CallStatusStat.Idle
            override fun getNrState() = NrStateStat.None
        })
        provider.networkDevicesStatsRepository.add(object : NetworkDevicesStat {
            override fun getDate() = now
            override fun getSsid() = "HomeNet"
            override fun getIp() = "192.168.1.20"
            override fun getBssid() = "aa:bb:cc:dd:ee:ff"
            override fun connectedDevicesCount() = 7
            override fun getLocationStat() = null
        })

        assertTrue(shows(Robolectric.buildActivity(CoverageTimeActivity::class.java).setup().get(), "4G: "))
        assertTrue(shows(Robolectric.buildActivity(NetworkDevicesActivity::class.java).setup().get(), "HomeNet"))
    }

    /** Lets the screen load (background query, then layout) until a text starting with prefix shows. */
    private fun shows(activity: Activity, prefix: String): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (texts(activity.window.decorView).any { it.startsWith(prefix) }) return true
            Thread.sleep(20)
        }
        return false
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
