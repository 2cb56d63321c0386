package com.zalrobex.weplansdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.job.JobScheduler
import android.content.ComponentName
import android.os.Looper
import android.os.Process
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.BuildConfig
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import com.zalrobex.sdk.core.service.BackService
import com.zalrobex.sdk.core.service.StartSdkJobService
import com.zalrobex.weplansdk.init.InitError
import com.zalrobex.weplansdk.init.WeplanSdkException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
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
     */
    protected fun runSdkAsAndroidWould(): ServiceController<BackService> {
        SdkTestDevice.sdkProcess(app)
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
        // the KPI coordinator enables the KPIs once the account is valid (each with its default policies)
        idleUntil { ProviderHolder.getProvider(app).getKpiRepository(LocationType.Battery).isEnabled() }
        assertTrue(ProviderHolder.getProvider(app).getKpiRepository(LocationType.Battery).isEnabled())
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
