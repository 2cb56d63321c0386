package com.zalrobex.mythroughput.tracking

import android.Manifest
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.firebase.provider.FirebaseInitProvider
import com.zalrobex.mythroughput.App
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.ui.MainActivity
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrackerManagerTest {

    @Test
    fun navigationScreensAndSpinnerEventsReachFirebaseAnalytics() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // what the platform does before the app runs, and Robolectric does not: grant the manifest's
        // install-time permissions and create its content providers (Firebase's starts the analytics)
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "${app.packageName}.firebaseinitprovider")
        // no location permission yet: Navigation shows the welcome screen and tracks it
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val sdk = AppMeasurementSdk.getInstance(app)
        assertEquals("s_welcome", sdk.currentScreenName)
        assertEquals("welcome", sdk.currentScreenClass)

        // the analytics library hands every event it logs to its registered listeners
        val logged = LinkedBlockingQueue<Pair<String, Bundle>>()
        sdk.registerOnMeasurementEventListener { _, name, params, _ -> logged.add(name to params) }
        ViewModelProvider(activity)[DataUsageViewModel::class.java].networkSpinnerSelected(NetworkType.MOBILE)
        // waits for the event, passing over the library's own (session start...)
        var params: Bundle? = null
        repeat(100) {
            ShadowLooper.idleMainLooper()
            logged.poll(100, TimeUnit.MILLISECONDS)?.let { if (it.first == "throughput") params = it.second }
            if (params != null) return@repeat
        }
        assertEquals("selector", params?.getString("action"))
        assertEquals("mobile_only", params?.getString("label"))
    }
}
