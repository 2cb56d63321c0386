package com.zalrobex.mythroughput.service

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Looper
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.App
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.await
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.ui.MainActivity
import com.zalrobex.mythroughput.ui.screens.dataUsage.DataUsageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThroughputServiceTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun serviceStartedBySummaryStoresEachTickAndShowsItInTheNotification() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        )
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setBSSID("aa:bb:cc:dd:ee:ff") })
        ShadowTrafficStats.setTotalRxBytes(100_000_000)
        ShadowTrafficStats.setTotalTxBytes(100_000_000)
        // terms accepted and location granted: Navigation shows the summary and starts the service
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        SharedPreferencesManager(app).saveAceptTerms(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(ThroughputService::class.java.name, started.component!!.className)

        Robolectric.buildService(ThroughputService::class.java, started).create().startCommand(0, 1)
        // first tick: no earlier reading yet, so nothing is counted
        shadowOf(Looper.getMainLooper()).idle()
        ShadowTrafficStats.setTotalRxBytes(2_100_000_000)
        ShadowTrafficStats.setTotalTxBytes(1_600_000_000)
        // live samples are keyed by their millisecond and charted by their second: the next tick opens a new second
        Thread.sleep(1000 - System.currentTimeMillis() % 1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(1233)
        assertEquals(
            "Download: 1.86 Gb/s Upload: 1.40 Gb/s",
            notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        )
        // the host's loopback counters, which the snapshot subtracts, move a little between ticks
        fun assertDelta(bytesIn: Long, bytesOut: Long) {
            assertTrue(bytesIn in 1_980_000_000..2_000_000_000)
            assertTrue(bytesOut in 1_485_000_000..1_500_000_000)
        }
        fun assertDelta(row: Throughput) = assertDelta(row.bytesInSum, row.bytesOutSum)
        // read back as the summary's view model reads them
        val vm = ViewModelProvider(activity)[DataUsageViewModel::class.java]
        // storage runs in the background: wait for the last write of the second tick, its live sample
        val live = vm.throughputLiveList.await { it.size == 2 }.sortedBy { it.timestamp }
        assertEquals(0L, live[0].bytesIn + live[0].bytesOut)
        assertDelta(live[1].bytesIn, live[1].bytesOut)
        // the readout under the live chart (the summary opens on the last hour) shows the newest second
        assertEquals("1.86 Gb/s", activity.findViewById<TextView>(R.id.dwLiveTextView).text.toString())
        assertDelta((vm.throughputList.await() as List<*>).single() as Throughput)
        vm.setPeriodSelected(ThroughputPeriod.DAILY)
        val hour = (vm.throughputList.await() as List<*>).single() as Throughput
        assertEquals("aa:bb:cc:dd:ee:ff", hour.bssid)
        assertDelta(hour)

        // a switch to mobile: the second before it was Wi-Fi traffic, in the hour rows and the 5-minute buckets
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) }
        )
        ShadowTrafficStats.setTotalRxBytes(2_140_000_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        vm.throughputLiveList.await { it.size == 3 } // the tick's last write
        assertEquals(listOf(Connection.WIFI), (vm.throughputList.await() as List<*>).map { (it as Throughput).connection })
        vm.setPeriodSelected(ThroughputPeriod.LAST_HOUR)
        assertEquals(listOf(Connection.WIFI), (vm.throughputList.await() as List<*>).map { (it as Throughput).connection })
    }

    @Test
    fun bootStartsTheServiceUpToApi30AndAsksToEnableItAbove() {
        val boot = Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try {
            app.sendBroadcast(boot)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        assertEquals(ThroughputService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        app.sendBroadcast(boot)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedService)
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(1233)
        assertEquals(app.getString(R.string.enable_service), notification.extras.getCharSequence(NotificationCompat.EXTRA_TITLE))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
    }
}
