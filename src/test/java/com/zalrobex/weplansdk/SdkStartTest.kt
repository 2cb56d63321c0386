package com.zalrobex.weplansdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Process
import android.telephony.TelephonyManager
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.BuildConfig
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import com.zalrobex.mythroughput.ui.MainActivity
import com.zalrobex.sdk.core.service.BackService
import com.zalrobex.sdk.core.service.StartSdkJobService
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.init.InitError
import com.zalrobex.weplansdk.init.WeplanSdkException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import sdkserver.SdkServerStandIn

/** The SDK started by App through its facade, receivers, job and service, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
abstract class SdkStartSteps {

    companion object {
        lateinit var server: SdkServerStandIn

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = SdkTestDevice.apiServer()
        }
    }

    protected val app = ApplicationProvider.getApplicationContext<Application>()
    protected val heard = mutableListOf<Any>()
    protected val listener = object : WeplanSdkCallback {
        override fun onSdkInit() { heard += "init" }
        override fun onSdkError(error: WeplanSdkException) { heard += error.error }
    }

    protected fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    protected fun grantLocation() = SdkTestDevice.grantSdkPermissions(app)

    /**
     * What Android does and Robolectric does not: the SDK's `:weplansdk` process next to the main one, a SIM,
     * the scheduled StartSdkJobService run, BackService created for the bind and started for startService.
     * [sdkImportance]: the SDK process's, foreground while the host's visible activity binds its service.
     */
    protected fun runSdkAsAndroidWould(sdkImportance: Int = 0): ServiceController<BackService> {
        SdkTestDevice.sdkProcess(app, sdkImportance)
        SdkTestDevice.oneSim(app)
        val service = Robolectric.buildService(BackService::class.java, BackService.createIntent(app)).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BackService::class.java), service.get().onBind(BackService.createIntent(app)))
        val jobs = app.getSystemService(JobScheduler::class.java)
        idleUntil { jobs.getPendingJob(270787) != null }
        Robolectric.buildService(StartSdkJobService::class.java).create().get().onStartJob(null)
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        return service.startCommand(0, 1)
    }
}

class SdkStartTest : SdkStartSteps() {

    @Test
    fun appStartsTheSdkThatReportsToTheHost() {
        WeplanSdk.addSdkInitListener(listener)
        idleUntil { heard.isNotEmpty() }
        // App's first start, before the user gave location: the host hears the SDK's location error
        assertEquals(listOf(InitError.Location), heard)

        grantLocation()
        heard.clear()
        app.onCreate()
        runSdkAsAndroidWould()
        idleUntil { heard.isNotEmpty() }
        assertEquals(listOf<Any>("init"), heard)
        // the registration's config switches the KPIs on
        idleUntil { ProviderHolder.getProvider(app).getKpiRepository(LocationType.Battery).isSyncEnabledState() }
        assertTrue(ProviderHolder.getProvider(app).getKpiRepository(LocationType.Battery).isSyncEnabledState())
        assertNotEquals(-1L, SharedPreferencesManager(app).sdkFirstInitInMillis)
        assertTrue(app.getProvider().isRunning())
        assertEquals(listOf("POST /2.0/user"), server.requests())
        // the stand-in's first account
        assertEquals(1000, AccountExtraDataCodec().deserialize(WeplanSdk.Settings.Id(app).userId).weplanAccountId)

        // a crash in the SDK's process: its handler tells the host, which logs it with the account, and the process ends
        Thread { throw IllegalStateException("sdk crash") }.apply { start(); join() }
        idleUntil { ShadowLog.getLogs().any { it.throwable?.message == "sdk crash" } }
        assertEquals("sdk crash (sdk 3.3.5, account 1000)", ShadowLog.getLogs().last { it.throwable?.message == "sdk crash" }.msg)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))

        ShadowProcess.clearKilledProcesses()
        WeplanSdk.disable(app)
        idleUntil { ShadowProcess.wasKilled(Process.myPid()) }
        assertFalse(WeplanSdk.isEnabled(app))
        assertEquals(BackService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}

/** The server refuses the new device: the host hears the registration error and the SDK's process ends. */
class SdkRegistrationErrorTest : SdkStartSteps() {
    @Test
    fun aRefusedRegistrationReachesTheHost() {
        grantLocation()
        server.setAvailable(false)
        WeplanSdk.addSdkInitListener(listener)
        runSdkAsAndroidWould()
        idleUntil { heard.isNotEmpty() }
        assertEquals(listOf(InitError.UserRegistration), heard)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}

/** A fresh install, all in one run: the user grants location on the welcome screen, and the SDK App enabled starts, registers and collects. */
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["com.github.mikephil.charting"])
class SdkFirstRunTest : SdkStartSteps() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun locationGrantedOnTheWelcomeScreenStartsTheSdkWhoseKpisSendABatteryRow() {
        WeplanSdk.addSdkInitListener(listener)
        idleUntil { heard.isNotEmpty() }
        heard.clear()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the system's default for the app's notifications
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText(app.getString(R.string.grant_permissions)).performClick()
        scenario.moveToState(Lifecycle.State.STARTED) // the system's permission dialog
        scenario.onActivity {
            val request = shadowOf(it).lastRequestedPermission
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        }
        scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitForIdle()
        // the summary enables the SDK again, which now schedules its start
        idleUntil { app.getSystemService(JobScheduler::class.java).getPendingJob(270787) != null }
        assertNotNull(app.getSystemService(JobScheduler::class.java).getPendingJob(270787))
        runSdkAsAndroidWould(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        idleUntil { heard.isNotEmpty() }
        assertEquals(listOf<Any>("init"), heard)
        assertEquals(listOf("POST /2.0/user"), server.requests())

        // the registration switches the KPIs on
        val battery = ProviderHolder.getProvider(app).getKpiRepository(LocationType.Battery)
        idleUntil { battery.isSyncEnabledState() }
        assertTrue(battery.isSyncEnabledState())
        val rows = SdkTestDevice.storeBatteryRow(app)
        assertEquals(1, rows.getDataBetween(0, WeplanDate(Long.MAX_VALUE / 2).millis).size)

        // the hourly sync alarm sends the due row
        SdkTestDevice.runUntil { server.received("battery_usage").isNotEmpty() }
        assertEquals(1, server.received("battery_usage").size)
    }
}
