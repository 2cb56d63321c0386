package com.zalrobex.weplansdk

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TetheringTrafficMonitorTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    private fun tether(vararg interfaces: String) {
        context.sendBroadcast(Intent("android.net.conn.TETHER_STATE_CHANGED")
            .putStringArrayListExtra("activeArray", arrayListOf(*interfaces)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tetherBroadcastsSetTheTypeFromTheFirstInterfaceAndCallBackOnChange() {
        val monitor = SimDataSourceFactory.createTelephonyDataSource(context)
        var calls = 0
        monitor.addCallback { calls++ }

        tether("wlan0", "rndis0")
        assertEquals(TetheringType.WIFI, monitor.getType())
        tether("wlan0")
        assertEquals(1, calls)
        tether()
        assertEquals(TetheringType.DISABLED, monitor.getType())
        assertEquals(2, calls)
    }
}
