package com.zalrobex.weplansdk

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.BatteryManager
import android.os.Looper
import android.os.Process
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.zalrobex.mythroughput.BuildConfig
import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind
import com.zalrobex.sdk.core.service.BackService
import com.zalrobex.sdk.core.view.dashboard.cell.CellStatusActivity
import com.zalrobex.sdk.core.view.dashboard.device.DeviceStatusActivity
import com.zalrobex.sdk.stats.view.dashboard.DashboardStatsActivity
import com.zalrobex.sdk.stats.view.dashboard.KpiStat
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowTrafficStats
import java.time.Duration
import sdkserver.SdkServerStandIn

/**
 * The SDK started as its own service starts it (BackService -> SdkController), against the server
 * stand-in. Each subclass is its own test class: the SDK starts once per JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class SdkServiceTest {

    companion object {
        lateinit var server: SdkServerStandIn

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = SdkTestDevice.apiServer()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected val telephony = app.getSystemService(TelephonyManager::class.java)

    protected fun idle() = SdkTestDevice.idle()

    protected fun sdk() = WeplanSdk.withContext(app).withClientId(BuildConfig.API_CLIENT_ID).withClientSecret(BuildConfig.API_CLIENT_SECRET)

    /** The SDK enabled and started on a device registered on an earlier run: it starts with its SIMs' account. */
    protected fun startRegisteredSdk(): BackService {
        sdk().enable()
        return startSdkService {
            app.getRepository().getSdkRegistrationManager().setListener {}
            repeat(100) { if (!SdkProviderFactory.get(app).isValid()) idle() }
        }
    }

    /** The SDK process with its permissions; the phone has two SIMs camped on one LTE cell. */
    protected fun startSdkService(beforeStart: () -> Unit = {}): BackService {
        SdkTestDevice.sdkProcess(app)
        SdkTestDevice.grantSdkPermissions(app, Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList((1..2).map {
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(it).setSimSlotIndex(it - 1)
                .setCarrierName("Carrier$it").setIccId("893401000000000000$it").setMcc("214").setMnc("0$it").buildSubscriptionInfo()
        })
        ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(1)
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1)
        val cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(123456).setPci(7).setTac(99).setMcc("214").setMnc("01").build())
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build()).build()
        shadowOf(telephony).apply {
            setSimOperatorName("Carrier1"); setSimOperator("21401"); setNetworkOperatorName("Carrier1"); setNetworkOperator("21401")
            setSimState(TelephonyManager.SIM_STATE_READY); setAllCellInfo(listOf(cell)); setCallbackCellInfos(listOf(cell))
            setTelephonyManagerForSubscriptionId(1, telephony); setTelephonyManagerForSubscriptionId(2, telephony)
        }
        beforeStart()
        val service = Robolectric.buildService(BackService::class.java).create().startCommand(0, 1).get()
        idle()
        return service
    }
}

/** The SDK's monitor screens as its stats dashboard opens them. */
class SdkMonitorsTest : SdkServiceTest() {

    /** The launcher shortcut the SDK's stats publish, then the dashboard tile, then the route activity's action. */
    private fun <A : Activity> openMonitor(tile: KpiStat, monitor: Class<A>): A {
        val shortcut = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.single()
        val dashboard = Robolectric.buildActivity(DashboardStatsActivity::class.java, shortcut.intent).setup().get()
        idle()
        val tiles = dashboard.findViewById<RecyclerView>(com.zalrobex.sdk.stats.R.id.dashboardRecyclerView)
        tiles.scrollToPosition(tile.ordinal)
        idle()
        tiles.findViewHolderForAdapterPosition(tile.ordinal)!!.itemView.performClick()
        val route = Robolectric.buildActivity(tile.clazz as Class<Activity>, shadowOf(dashboard).nextStartedActivity).setup().get()
        val action = shadowOf(route).nextStartedActivity
        assertEquals(monitor.name, app.packageManager.resolveActivity(action, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(monitor, action).setup().get().also { idle() }
    }

    /** The shortcut exists only once the SDK's stats started (SdkController -> SdkManager -> SdkStats). */
    @Test
    fun statsShortcutOpensTheDashboardWhoseMonitorTilesShowEachSimsCellAndTheDevice() {
        sdk().enable()
        startSdkService()
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312))
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            totalMem = 4096L shl 20; availMem = 1024L shl 20
        })

        val cellStatus = openMonitor(KpiStat.CellStatus, CellStatusActivity::class.java)
        shadowOf(telephony).setServiceState(ServiceState().apply { state = ServiceState.STATE_IN_SERVICE })
        Thread.sleep(1500) // the pages reload their cells once a second
        idle()
        val pager = cellStatus.findViewById<ViewPager>(R.id.cellStatusSlotViewPager)
        assertEquals(listOf("Slot 1 (Carrier1)", "Slot 2 (Carrier2)"), (0..1).map { pager.adapter!!.getPageTitle(it) })
        val page = pager.getChildAt(0)
        assertEquals("-95 dBm", page.findViewById<TextView>(R.id.cellDbm).text.toString())
        page.findViewById<View>(R.id.simLogo).performClick() // the SIM's debug notification
        idle()
        val debug = app.getSystemService(NotificationManager::class.java).activeNotifications.single { it.id != 27071987 }
        assertEquals(CellStatusActivity::class.java.name, shadowOf(debug.notification.contentIntent).savedIntent.component!!.className)

        val device = openMonitor(KpiStat.DeviceStatus, DeviceStatusActivity::class.java)
        Thread.sleep(1500)
        idle()
        // the broadcast's temperature is in tenths of a degree
        assertEquals(listOf("80.0%", "31.2º", "3072Mb", "4096Mb"), listOf(R.id.deviceBatteryPercentage, R.id.deviceBatteryTemp, R.id.deviceMemoryUsed, R.id.deviceMemoryTotal)
            .map { device.findViewById<TextView>(it).text.toString() })
    }
}

/** The foreground notification of each kind the host picks in the facade. */
class SdkNotificationKindsStartTest : SdkServiceTest() {

    @Test
    fun eachNotificationKindChosenInTheFacadeIsShownWhenBackServiceStarts() {
        val host = Notification.Builder(app, "host").setContentTitle("Host").build()
        val kinds = listOf(
            sdk().showingDefaultNotification().ofTypeBackground() to "Analyzing network coverage",
            sdk().showingDefaultNotification().ofTypeCoverageInfo() to "Coverage: Unknown",
            sdk().showingDefaultNotification().ofTypeThroughput() to "↓ 0 kbps  ↑ 0 kbps",
            sdk().showingCustomNotification().withTitle("Title").withBody("Body").withIcon(android.R.drawable.star_on) to "Body",
            sdk().showingCustomNotification().withTitle("Mine: %s").withBody("Body").withCoverageIcon() to "Mine: Unknown",
            (sdk() as WeplanSdk.ClientSecretBuilder).showingNotification(SdkNotificationKind.AdvancedCoverage) to "bars",
            sdk().withoutNotification() to null,
            sdk().showingForegroundServiceNotification(77, host) to null, // the host posts its own
        )
        for ((kind, shown) in kinds) {
            kind.enable()
            idle()
            val service = startSdkService()
            val notification = shadowOf(service).lastForegroundNotification
            val text = notification?.extras?.run {
                getCharSequence(Notification.EXTRA_SUMMARY_TEXT) ?: getCharSequence(Notification.EXTRA_TEXT)
                    ?: if (getBoolean(Notification.EXTRA_CONTAINS_CUSTOM_VIEW)) "bars" else getCharSequence(Notification.EXTRA_TITLE)
            }
            assertEquals(shown, text?.toString())
            service.onDestroy()
        }
    }
}

/** The host's notification kind while the SDK runs, battery saver off. */
class SdkNotificationKindSwitchTest : SdkServiceTest() {

    private fun text(notification: Notification?) = notification?.extras?.run {
        (getCharSequence(Notification.EXTRA_SUMMARY_TEXT) ?: getCharSequence(Notification.EXTRA_TEXT)).toString()
    }

    private fun posted() = app.getSystemService(NotificationManager::class.java).activeNotifications.map { text(it.notification) }

    @Test
    fun aKindChosenBeforeTheStartFollowsItsTrafficAndASwitchReplacesIt() {
        sdk().showingDefaultNotification().ofTypeThroughput().enable()
        idle()
        ShadowTrafficStats.setTotalRxBytes(1_000_000); ShadowTrafficStats.setTotalTxBytes(1_000_000)
        val service = startSdkService()
        assertEquals("↓ 0 kbps  ↑ 0 kbps", text(shadowOf(service).lastForegroundNotification))

        // the notification samples the counters once a second (of real time, measured on the SDK's clock);
        // the traffic goes on until a rate shows, so a busy host that misses one sample sees the next
        repeat(20) { step ->
            if (posted().none { it?.startsWith("↓ 0 ") == false }) {
                ShadowTrafficStats.setTotalRxBytes(1_000_000 + 1_250_000 * (step + 1)); ShadowTrafficStats.setTotalTxBytes(1_000_000 + 250_000 * (step + 1))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(400)
            }
        }
        val shown = posted().single()!!
        assertTrue(shown, Regex("↓ [1-9]\\d* kbps  ↑ [1-9]\\d* kbps").matches(shown))

        sdk().showingCustomNotification().withTitle("Signal now: %s").withBody("Body").withCoverageIcon().enable()
        idle()
        assertEquals("Signal now: Unknown", text(shadowOf(service).lastForegroundNotification))
        assertTrue(posted().none { it!!.startsWith("↓") })
    }
}
