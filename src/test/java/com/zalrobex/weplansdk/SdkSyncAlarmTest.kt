package com.zalrobex.weplansdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.BuildConfig
import com.zalrobex.sdk.core.service.BackService
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sdkserver.SdkServerStandIn
import java.time.Duration

/** The SDK's sync schedule as its own service starts it: BackService -> SdkController -> KpiSyncCoordinator. */
@RunWith(RobolectricTestRunner::class)
class SdkSyncAlarmTest {

    companion object {
        private lateinit var server: SdkServerStandIn

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = SdkTestDevice.apiServer()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.close()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle(duration: Duration = Duration.ZERO) = SdkTestDevice.idle(duration)

    /** The SDK runs in its own process, with location (and background location) and notifications granted. */
    private fun startSdkService() {
        SdkTestDevice.sdkProcess(app)
        SdkTestDevice.grantSdkPermissions(app)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        Robolectric.buildService(BackService::class.java).create().startCommand(0, 1)
        idle()
    }

    @Test
    fun theHourlySyncAlarmFiresAfterItsFirstDelayAndThenHourly() {
        startSdkService()
        val fired = mutableListOf<AlarmType2>()
        app.toSdkManager().getHourlyAlarm().addListener { fired.add(it) }

        idle(Duration.ofMinutes(9))
        assertEquals(emptyList<AlarmType2>(), fired)
        idle(Duration.ofMinutes(2))
        assertEquals(listOf(AlarmType2.SYNC), fired)
        idle(Duration.ofMinutes(60))
        assertEquals(listOf(AlarmType2.SYNC, AlarmType2.SYNC), fired)
    }
}
