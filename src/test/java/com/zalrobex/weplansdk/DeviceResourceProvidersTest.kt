package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceResourceProvidersTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun memoryAndDataSaverAreReadFromTheSystemServices() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply {
            availMem = 300L
            totalMem = 1000L
            threshold = 100L
            lowMemory = true
        })
        val memory = MemoryInfoProvider(context).get()
        assertEquals(300L, memory.available)
        assertEquals(1000L, memory.total)
        assertEquals(100L, memory.threshold)
        assertTrue(memory.isLow)

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivityManager).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED)
        assertEquals(AccessState.WhiteListed, DataSaverStatusProvider(context).getAccessState())
        shadowOf(connectivityManager).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED)
        assertEquals(AccessState.Enabled, DataSaverStatusProvider(context).getAccessState())
    }
}
