package com.zalrobex.mythroughput.service

import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.await
import com.zalrobex.mythroughput.data.AppDatabase
import com.zalrobex.mythroughput.data.AppMemoryDatabase
import com.zalrobex.mythroughput.data.dataSource.ThroughputLocalDataSource
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.repository.ThroughputRepository
import com.zalrobex.mythroughput.di.LocalModule
import com.zalrobex.mythroughput.domain.throughput.ThroughputUseCase
import com.zalrobex.mythroughput.domain.throughputLive.GetThroughputLiveUseCase
import com.zalrobex.mythroughput.domain.throughputLive.InsertAndDeleteOldThroughputLiveUseCase
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLive
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinuteUseCase
import com.zalrobex.mythroughput.domain.throughputbyminute.UpdateThroughputByMinuteUseCase
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/**
 * Stands in for the generated singleton graph (not buildable while MainActivity is pending): it
 * serves the service component that fills ThroughputService's fields the way ServiceCImpl does.
 */
class ServiceTestApp : Application(), GeneratedComponentManager<Any> {
    lateinit var db: AppDatabase
    lateinit var memoryDb: AppMemoryDatabase

    fun repository() = ThroughputRepository(
        ThroughputLocalDataSource(db.throughputDao(), memoryDb.throughputLiveDao(), db.throughputByMinuteDao())
    )

    override fun generatedComponent(): Any = object : GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            override fun service(service: Service) = this
            override fun build(): ServiceComponent = object : ServiceComponent, ThroughputService_GeneratedInjector {
                override fun injectThroughputService(throughputService: ThroughputService) {
                    val network = LocalModule().providerNetworkRepository(this@ServiceTestApp)
                    ThroughputService_MembersInjector.injectThroughputController(
                        throughputService,
                        ThroughputController(
                            this@ServiceTestApp, ThroughputUseCase(repository()), network,
                            InsertAndDeleteOldThroughputLiveUseCase(repository()), UpdateThroughputByMinuteUseCase(repository())
                        )
                    )
                    ThroughputService_MembersInjector.injectNetworkRepository(throughputService, network)
                }
            }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ServiceTestApp::class)
class ThroughputServiceTest {

    @Test
    fun eachTickStoresTheDeltaOfTheCountersAndShowsItInTheNotification() {
        val app = ApplicationProvider.getApplicationContext<ServiceTestApp>()
        app.db = LocalModule().provideRoom(app)
        app.memoryDb = LocalModule().provideMemoryRoom(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(
            cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        )
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)
            .setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setBSSID("aa:bb:cc:dd:ee:ff") })
        ShadowTrafficStats.setTotalRxBytes(100_000_000)
        ShadowTrafficStats.setTotalTxBytes(100_000_000)

        Robolectric.buildService(ThroughputService::class.java).create()
        // first tick: no earlier reading yet, so nothing is counted
        shadowOf(Looper.getMainLooper()).idle()
        ShadowTrafficStats.setTotalRxBytes(2_100_000_000)
        ShadowTrafficStats.setTotalTxBytes(1_600_000_000)
        Thread.sleep(5) // live samples are keyed by their millisecond
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .getNotification(1233)
        assertEquals(
            "Download: 1.86 Gb/s Upload: 1.40 Gb/s",
            notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        )
        // the host's loopback counters, which the snapshot subtracts, move a little between ticks
        fun assertDelta(expectedIn: Long, expectedOut: Long, bytesIn: Long, bytesOut: Long) {
            assertTrue(bytesIn in expectedIn * 99 / 100..expectedIn)
            assertTrue(bytesOut in expectedOut * 99 / 100..expectedOut)
        }
        val repository = app.repository()
        val wifi = listOf(Connection.WIFI)
        // storage runs in the background: wait for the last write of the second tick, its live sample
        var live: List<ThroughputLive> = emptyList()
        val end = System.currentTimeMillis() + 5000
        while (live.size < 2 && System.currentTimeMillis() < end) {
            live = GetThroughputLiveUseCase(repository)().await().sortedBy { it.timestamp }
        }
        assertEquals(2, live.size)
        assertEquals(0L, live[0].bytesIn + live[0].bytesOut)
        assertDelta(2_000_000_000, 1_500_000_000, live[1].bytesIn, live[1].bytesOut)
        val hour = repository.getThroughputBetween(0, Long.MAX_VALUE, wifi).await().single()
        assertEquals("aa:bb:cc:dd:ee:ff", hour.bssid)
        assertDelta(2_000_000_000, 1_500_000_000, hour.bytesInSum, hour.bytesOutSum)
        val bucket = ThroughputByMinuteUseCase(repository)(wifi).await().single()
        assertDelta(2_000_000_000, 1_500_000_000, bucket.bytesInSum, bucket.bytesOutSum)
    }
}
