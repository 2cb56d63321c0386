package com.zalrobex.sdk.stats.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.chip.Chip
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.cell.CellStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellLteIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.LocationStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.RadioStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat
import com.zalrobex.sdk.stats.domain.model.ServiceStateStat
import com.zalrobex.sdk.stats.domain.model.SimConnectionStat
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.sdk.stats.view.location.cell.LocationCellActivity
import com.zalrobex.utils.date.WeplanDateUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationCellScreenTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun mapScreenListsTheDayAndItsFilterHidesRows() {
        val now = WeplanDateUtils.now()
        context.getRepositoryStatsProvider().locationCellStatsRepository.add(object : LocationCellStat {
            override fun getDate() = now
            override fun getCellDataStat(): CellStat<CellIdentityStat, CellSignalStat> = CellStat.get(lte, null)
            override fun getCallStat() = CallStatusStat.Idle
            override fun getLocationStat() = object : LocationStat {
                override val provider = "gps"
                override val elapsedTimeInMillis = 10L
                override val latitude = 41.5
                override val longitude = 2.1
                override val accuracy = 7f
                override val speedInMetersPerSecond: Float? = null
                override fun hasAccuracy() = true
            }
            override fun getMobility() = MobilityStat.STILL
            override fun getScreenStat() = ScreenStat.On
            override fun getServiceState() = object : ServiceStateStat {
                override fun getVoiceRadioTechnology() = RadioStat.RADIO_LTE
                override fun getDataRadioTechnology() = RadioStat.RADIO_LTE
                override fun getVoiceCoverage() = CoverageStat.COVERAGE_4G
                override fun getDataCoverage() = CoverageStat.COVERAGE_4G
                override fun getChannel() = 0
                override fun getCellIdentity() = CellIdentityStat.FakeCellIdentity
            }
            override fun getSimConnectionStat() = SimConnectionStat.Unknown
        })
        val activity = Robolectric.buildActivity(LocationCellActivity::class.java).setup().get()

        assertTrue(settles(activity) { it.any { text -> text.startsWith("Accuracy: 7.0m") } })

        activity.findViewById<Chip>(R.id.chipLte)!!.isChecked = false
        assertTrue(settles(activity) { it.none { text -> text.startsWith("Accuracy: 7.0m") } })
    }

    private val lte = object : CellLteIdentityStat {
        override val mcc = 214
        override val mnc = 1
        override val ci = 4321
        override val pci = 7
        override val tac = 100
        override val earfcn = 1300
        override val cellId = 4321L
        override val operatorNameShort: String? = null
        override val operatorNameLong: String? = null
    }

    /** Lets the screen reload (background query, then layout) until its texts satisfy check. */
    private fun settles(activity: Activity, check: (List<String>) -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (check(texts(activity.window.decorView))) return true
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
