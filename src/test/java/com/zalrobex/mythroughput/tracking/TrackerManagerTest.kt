package com.zalrobex.mythroughput.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.measurement.api.AppMeasurementSdk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackerManagerTest {

    @Test
    fun eventsAndScreensReachFirebaseAnalytics() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE")
        val tracker = TrackerManager(app)
        // the analytics library hands every event it logs to its registered listeners
        val logged = LinkedBlockingQueue<Pair<String, Bundle>>()
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener { _, name, params, _ ->
            logged.add(name to params)
        }
        // waits for the named event, passing over the library's own (session start...)
        fun received(name: String): Bundle {
            repeat(100) {
                ShadowLooper.idleMainLooper()
                logged.poll(100, TimeUnit.MILLISECONDS)?.let { if (it.first == name) return it.second }
            }
            throw AssertionError("$name did not reach the analytics library")
        }

        tracker.sendEvent(section = "welcome", action = "accept", label = "grant")
        val params = received("welcome")
        assertEquals("accept", params.getString("action"))
        assertEquals("grant", params.getString("label"))

        // screens count only while an activity is in the foreground
        Robolectric.buildActivity(Activity::class.java).setup()
        tracker.sendScreen("throughput", "s_throughput_main")
        ShadowLooper.idleMainLooper()
        val sdk = AppMeasurementSdk.getInstance(app)
        assertEquals("s_throughput_main", sdk.currentScreenName)
        assertEquals("throughput", sdk.currentScreenClass)
    }
}
