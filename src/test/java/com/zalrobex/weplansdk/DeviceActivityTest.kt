package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.PowerManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun screenStateFollowsTheInteractiveFlag() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val screen = ContextProviderFactory.createDataSource(context)

        shadowOf(powerManager).setIsInteractive(false)
        assertEquals(ActiveStatus.INACTIVE, screen.getScreenState())
        shadowOf(powerManager).setIsInteractive(true)
        assertEquals(ActiveStatus.ACTIVE, screen.getScreenState())
    }

    @Test
    fun appIsVisibleOnlyWithAForegroundOrVisibleProcess() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        fun process(importance: Int) = RunningAppProcessInfo().apply {
            processName = "p$importance"
            this.importance = importance
        }

        // a foreground service alone is not visible to the user
        shadowOf(activityManager).setProcesses(listOf(process(RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE), process(RunningAppProcessInfo.IMPORTANCE_CACHED)))
        assertFalse(AppForegroundChecker.isAppVisible(context))

        shadowOf(activityManager).setProcesses(listOf(process(RunningAppProcessInfo.IMPORTANCE_CACHED), process(RunningAppProcessInfo.IMPORTANCE_VISIBLE)))
        assertTrue(AppForegroundChecker.isAppVisible(context))
    }
}
