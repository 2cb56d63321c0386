package com.zalrobex.weplansdk

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Process
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.WifiScanResultBuilder
import java.net.InetAddress

/** TrafficStats with per-uid received bytes (Robolectric's own shadow has none). */
@Implements(TrafficStats::class)
class UidTrafficStats : ShadowTrafficStats() {
    companion object {
        val rx = mutableMapOf<Int, Long>()
        @JvmStatic @Implementation(methodName = "getUidRxBytes") fun uidRx(uid: Int): Long = rx[uid] ?: -1L
    }
}

/**
 * A registered LTE cell serving the SIM, as the SDK reads it: cell info readable with fine location,
 * a service state and a network event for the SIM (the telephony detectors publish them per SIM),
 * and no usage access.
 */
internal fun servingLteCell(context: Context, sim: SimConnectionInfo) {
    shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf(context.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
    val telephony = context.getSystemService(TelephonyManager::class.java)
    val cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
        .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("214").setMnc("07").setCi(1234).setPci(5).setTac(7).build())
        .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-90).setRsrq(-10).setRssi(-60).build()).build()
    shadowOf(telephony).apply {
        setTelephonyManagerForSubscriptionId(sim.getSubscriptionId(), telephony)
        setAllCellInfo(listOf(cell)); setCallbackCellInfos(listOf(cell))
    }
    val detectors = context.getDetectorProvider()
    (detectors.getSdkSimEvent() as TelephonyEventSensor<SdkSimEvent>).updateStatus(MultiSimServiceStateDetector.UnknownServiceStateSnapshot(sim))
    (detectors.getNetworkEvent() as TelephonyEventSensor<NetworkEvent2>).updateStatus(NetworkStateDetector.NetworkSnapshot(NetworkType2.NETWORK_TYPE_LTE, sim))
    Thread.sleep(1100) // cells are read once the SIM's service state is over a second old
}

internal fun <S : DatableInfo> SnapshotListenerRegistry<S>.taken(): MutableList<S> =
    mutableListOf<S>().also { list ->
        addListener(object : SnapshotListenerRegistry.SnapshotListener<S> {
            override fun onSnapshot(snapshot: S, sdkSubscription: SimConnectionInfo) { list.add(snapshot) }
        })
    }

/** Runs the main looper until [done] (work the SDK hands to worker threads), at most 10 s. */
internal fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
}

/** The stored rows after the repository took [snapshot] (some repositories write on a worker thread). */
internal fun <S, R : SdkInfo> DatableSnapshot<S, R>.stored(snapshot: S, sim: SimConnectionInfo): List<R> {
    onSnapshot(snapshot, sim)
    val rows = { getDataBetween(0, WeplanDate(Long.MAX_VALUE / 2).millis) }
    idleUntil { rows().isNotEmpty() }
    return rows()
}

/**
 * The location KPI controllers as the SDK's component provider builds them. A fix is what the
 * fused location client hands to the SDK's location detector (that client has no service here).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkLocationKpisTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val kpis = ProviderHolder.getProvider(context)
    private val sim = context.getSdkInstanceProvider().sdkAccount.getSubscription()
    private val repository = context.getSdkRepository()

    private fun fix(latitude: Double, accuracy: Float = 5f): WeplanLocationWrapper {
        val location = android.location.Location("fused").also {
            it.latitude = latitude; it.longitude = -3.0; it.accuracy = accuracy; it.time = System.currentTimeMillis()
        }
        val result = object : WeplanLocationResultReadable {
            override val lastLocation = WeplanLocation(location, "gms")
            override val settings: WeplanLocationSettings = WeplanLocationSettings.Default
        }
        return ProfiledLocationProvider.LocationResult(result, result.lastLocation, ServiceState2.DefaultServiceState.DEFAULT)
    }

    @Test
    fun locationFixWithItsServingCellIsStoredAsALocationCellRow() {
        servingLteCell(context, sim)
        val source = kpis.getLocationCellSubscriptionSource().createDataSource(sim, repository.getCellDataSource(sim))
        val taken = source.taken()

        source.update(fix(40.0, accuracy = 5_000f)) // too coarse: dropped
        source.update(fix(40.0))
        idleUntil { taken.isNotEmpty() } // the cells come on a worker thread

        assertEquals(1, taken.size)
        assertEquals(-90, taken[0].cellSdk?.signalStrength?.dbm)
        assertEquals(1, repository.getDefaultConfig().stored(taken[0], sim).size)
    }

    @Test
    fun fixesCloserThanTheGroupDistanceMakeOneGroupSentWhenAFarFixSplitsIt() {
        val source = kpis.getLocationGroupSyncRepository().createDataSource(sim, repository.getCellDataSource(sim))
        val taken = source.taken()

        source.update(fix(40.0))
        source.update(fix(40.0001)) // ~11 m away
        assertEquals(0, taken.size)
        source.update(fix(41.0))

        assertEquals(listOf(2), taken.map { it.eventCount })
        assertEquals(1, repository.getSettingsSource().stored(taken[0], sim).size)
    }

}

/** The Wi-Fi KPI controllers (their own JVM: the SDK keeps the first test's Wi-Fi manager and receivers). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkWifiKpisTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val kpis = ProviderHolder.getProvider(context)
    private val sim = context.getSdkInstanceProvider().sdkAccount.getSubscription()
    private val repository = context.getSdkRepository()

    @Test
    fun wifiScanIsStoredWithoutTheAccessPointsBelowTheMinimumRssiAndTheLanScanStaysOnLoopback() {
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val wifi = shadowOf(context.getSystemService(WifiManager::class.java))
        wifi.setScanResults(listOf(-50, -95).map {
            WifiScanResultBuilder().setSsid("\"ap$it\"").setBssid("aa:bb:cc:dd:ee:${-it}").setRssi(it)
                .setFrequency(2412).setCapabilities("[ESS]").build()
        })
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.5")); shadowOf(it).setRssi(-50)
        })
        val results = mutableListOf<WifiScanSnapshot>()
        context.getDetectorProvider().getWifiScan().apply { addListener { results.add(it) } }.refresh()
        context.sendBroadcast(android.content.Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        idleUntil { results.any { it.scanWifiList.isNotEmpty() } }
        val scans = kpis.getScanWifiSensor().createDataSource(sim, repository.getCellDataSource(sim))
        val scan = scans.taken()

        scans.update(results.last())

        assertEquals(2, scan.single().totalWifiCount)
        assertEquals(listOf(listOf(-50)), repository.getEventSdkSource().stored(scan[0], sim).map { row -> row.scanWifiList.map { it.rssi } })

        val lan = kpis.getNetworkDevicesDataSource().createDataSource(sim, repository.getCellDataSource(sim))
        val devices = lan.taken()
        lan.update(ConnectionType2.WIFI)
        // every other address of 127.0.0.0/24 answers on loopback
        assertEquals(253, devices.single().connectedDeviceList.size)
        lan.update(ConnectionType2.WIFI) // within the ban time after a scan: none
        assertEquals(1, devices.size)
        assertEquals(1, repository.getWebKpiSource().stored(devices[0], sim).size)
    }
}
