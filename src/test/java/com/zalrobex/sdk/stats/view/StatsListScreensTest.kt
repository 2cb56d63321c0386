package com.zalrobex.sdk.stats.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.coverage.CoverageTimeStat
import com.zalrobex.sdk.stats.domain.data.GlobalDataUsageStat
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.DataConsumption
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.RingerModeStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.NrStateStat
import com.zalrobex.sdk.stats.domain.model.TimeDuration
import com.zalrobex.sdk.stats.domain.network.devices.NetworkDevicesStat
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.coverage.CoverageTimeActivity
import com.zalrobex.sdk.stats.view.data.GlobalDataUsageStatActivity
import com.zalrobex.sdk.stats.view.indoor.IndoorActivity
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
            override fun getIp() = "127.0.0.20"
            override fun getBssid() = "aa:bb:cc:dd:ee:ff"
            override fun connectedDevicesCount() = 7
            override fun getLocationStat() = null
        })
        provider.indoorStatsRepository.add(object : IndoorStat {
            override fun getDate() = now
            override fun getConnection() = ConnectionStat.WIFI
            override fun getCoverage() = CoverageStat.COVERAGE_4G
            override fun getLocationStat() = null
            override fun getMobility() = MobilityStat.STILL
            override fun getRingerModeStat() = RingerModeStat.Normal
            override fun getScreenStat() = ScreenStat.On
            override fun isCellDataAvailable() = true
            override fun isWifiDataAvailable() = true
        })
        provider.globalDataUsageStatsRepository.add(object : GlobalDataUsageStat {
            override fun getDate() = now
            override fun getDuration() = TimeDuration.get(30_000)
            override fun getConnection() = ConnectionStat.MOBILE
            override fun getNetwork() = NetworkStat.NETWORK_TYPE_LTE
            override fun getCellIdentity() = CellIdentityStat.FakeCellIdentity
            override fun getDownloadConsumption() = DataConsumption.get(2_000_000)
            override fun getUploadConsumption() = DataConsumption.get(1_000_000)
        })

        assertTrue(shows(Robolectric.buildActivity(CoverageTimeActivity::class.java).setup().get(), "4G: 1m"))
        assertTrue(shows(Robolectric.buildActivity(NetworkDevicesActivity::class.java).setup().get(), "HomeNet"))
        assertTrue(shows(Robolectric.buildActivity(IndoorActivity::class.java).setup().get(), "Wifi 4G"))
        assertTrue(shows(Robolectric.buildActivity(GlobalDataUsageStatActivity::class.java).setup().get(), Long.MAX_VALUE.toString()))
    }

    /** Lets the screen load (background query, then layout) until a text holding part shows. */
    private fun shows(activity: Activity, part: String): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (texts(activity.window.decorView).any { it.contains(part) }) return true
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
