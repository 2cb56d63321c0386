package com.zalrobex.sdk.stats.view

import android.content.Context
import android.content.pm.ShortcutManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.SdkStats
import com.zalrobex.sdk.stats.domain.user.AccountData
import com.zalrobex.sdk.stats.view.dashboard.DashboardStatsActivity
import com.zalrobex.sdk.stats.view.dashboard.KpiStat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DashboardStatsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun account(optIn: Boolean) = object : AccountData {
        override val isOptIn = optIn
        override val weplanAccountId = 12345
        override val relationLinePlanId = 1
        override val relationWeplanDeviceId = 1
    }

    private fun openDashboard(optIn: Boolean): DashboardStatsActivity {
        SdkStats.init(context) { account(optIn) }
        val shortcut = context.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.single()
        return Robolectric.buildActivity(DashboardStatsActivity::class.java, shortcut.intent).setup().get()
            .also { shadowOf(android.os.Looper.getMainLooper()).idle() }
    }

    private fun DashboardStatsActivity.tiles() = findViewById<RecyclerView>(R.id.dashboardRecyclerView)!!

    @Test
    fun shortcutOpensTheDashboardWithItsTilesAndTheAccount() {
        val activity = openDashboard(optIn = true)

        assertEquals(KpiStat.values().size, activity.tiles().adapter!!.itemCount)
        assertEquals(
            activity.getString(R.string.stat_global_throughput),
            activity.tiles().getChildAt(0).findViewById<TextView>(R.id.tileTitle)!!.text.toString()
        )
        assertEquals("Account id: 12345", activity.findViewById<TextView>(R.id.accountIdTextView)!!.text.toString())
        assertEquals("Opt-in: active", activity.findViewById<TextView>(R.id.optInStatus)!!.text.toString())
    }

    @Test
    fun tileOpensItsScreenOnlyForAnOptedInUser() {
        val optedOut = openDashboard(optIn = false)
        optedOut.tiles().getChildAt(KpiStat.Call.ordinal).performClick()
        assertNull(shadowOf(optedOut).nextStartedActivity)

        val optedIn = openDashboard(optIn = true)
        optedIn.tiles().getChildAt(KpiStat.Call.ordinal).performClick()
        assertEquals(KpiStat.Call.clazz.name, shadowOf(optedIn).nextStartedActivity.component!!.className)
    }
}
