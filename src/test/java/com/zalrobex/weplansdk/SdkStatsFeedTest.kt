package com.zalrobex.weplansdk

import android.app.AppOpsManager
import android.app.Notification
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.telephony.AccessNetworkConstants
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.telephony.TelephonyManager
import com.zalrobex.sdk.stats.domain.call.PhoneCallStatType
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.ShadowTrafficStats
import java.time.Duration

/** The stats database as the running SDK feeds it: its KPI snapshots go through SdkManager to SdkStats. */
class SdkStatsFeedTest : SdkServiceTest() {

    @Test
    fun aCallArrivesAsItsCallCoverageAndDataUsageStatRows() {
        startRegisteredSdk()
        ShadowTrafficStats.setTotalRxBytes(1000); ShadowTrafficStats.setTotalTxBytes(1000)
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        idle()
        // both directions well above what the host's loopback (subtracted) moves meanwhile, as on a device
        ShadowTrafficStats.setTotalRxBytes(2_000_001_000); ShadowTrafficStats.setTotalTxBytes(1_001_000)
        Thread.sleep(1000)
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE)

        val stats = app.getRepositoryStatsProvider()
        val (start, end) = WeplanDate(0L) to WeplanDate(System.currentTimeMillis() + 60_000L)
        val downloaded = { stats.globalDataUsageStatsRepository.getData(start, end).sumOf { it.downloadConsumption.bytes } }
        repeat(50) { if (downloaded() == 0L || stats.callStatsRepository.getData(start, end).size < 2) idle() }
        // both SIMs share the one shadowed telephony, so each has the call
        assertEquals(listOf(PhoneCallStatType.OUTGOING, PhoneCallStatType.OUTGOING), stats.callStatsRepository.getData(start, end).map { it.type })
        assertTrue(stats.coverageTimeStatRepository.getData(start, end).any { it.callStatus == CallStatusStat.Offhook })
        assertTrue(downloaded() > 0)
    }
}

/** The market share KPI in the running SDK: app installs and removals are kept on the device. */
class SdkMarketShareTest : SdkServiceTest() {

    @Test
    fun anInstalledAppIsStoredAsAMarketShareSnapshotButAnUpdateIsNot() {
        startRegisteredSdk()
        idle()
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.updated")))
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")))

        val stored = app.getSdkRepository().getLocationGroupRepository()
        repeat(50) { if (stored.getAllData().isEmpty()) idle() }
        // the default settings track installs and removals only
        assertEquals(listOf("com.example.game" to PackageStatus.Install),
            stored.getAllData().map { (it as AppNetworkSnapshot).run { packageName to radioState } })
    }
}

/** The global throughput KPI in the running SDK: a second of heavy device traffic is a throughput event. */
class SdkGlobalThroughputTest : SdkServiceTest() {

    /** A second passes on the device's clock (Robolectric's stands still), then the one-second sampler reads the counters. */
    private fun aSecondPasses() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(1500)
    }

    @Test
    fun aBurstOfDownloadIsStoredAsADownloadThroughputEvent() {
        startRegisteredSdk()
        ShadowTrafficStats.setTotalRxBytes(1000); ShadowTrafficStats.setTotalTxBytes(1000)
        aSecondPasses() // the first reading
        // both directions well above what the host's loopback (subtracted) moves meanwhile, as on a device
        ShadowTrafficStats.setTotalRxBytes(2_000_001_000); ShadowTrafficStats.setTotalTxBytes(1_001_000)
        aSecondPasses()

        val download = TrafficStats3.TrafficDirection.Download
        val downloads = { app.getSdkRepository().getEventDetectorConfig().getAllData().filter { it.getType() == download } }
        repeat(50) { if (downloads().size < 2) idle() }
        // the device's download, measured once for each SIM's network
        assertEquals(listOf(true, true), downloads().map { it.getBytes() in 1_990_000_000..2_000_000_000 })
    }
}

/** The SIM's own service state in the running SDK: its LTE cell reaches the coverage notification and the KPIs. */
class SdkAppUsageTest : SdkServiceTest() {

    /** The service state Android delivers for a SIM registered at home on LTE, for voice and data, on the test's cell. */
    private fun lteServiceState() = ServiceState().apply {
        state = ServiceState.STATE_IN_SERVICE
        for (domain in listOf(NetworkRegistrationInfo.DOMAIN_CS, NetworkRegistrationInfo.DOMAIN_PS)) addNetworkRegistrationInfo(
            NetworkRegistrationInfo.Builder().setDomain(domain).setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN)
                .setRegistrationState(NetworkRegistrationInfo.REGISTRATION_STATE_HOME).setAccessNetworkTechnology(TelephonyManager.NETWORK_TYPE_LTE)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(123456).setPci(7).setTac(99).setMcc("214").setMnc("01").build()).build())
    }

    @Test
    @Config(shadows = [UidTrafficStats::class])
    fun anAppsTrafficAndACallAreStoredOnTheServingLteCellThatTheCoverageNotificationShows() {
        val service = startRegisteredSdk()
        // without usage access: the apps' counters are TrafficStats' per uid
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        shadowOf(telephony).setServiceState(lteServiceState())
        Thread.sleep(1100) // cells are read once the SIM's service state is over a second old
        idle()

        val uid = app.applicationInfo.uid
        UidTrafficStats.rx[uid] = 1000
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON)) // a refresh: the counters' baseline
        idle()
        UidTrafficStats.rx[uid] = 5000
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        val usage = { app.getSdkRepository().getAppUsageSyncable().getDataBetween(0, System.currentTimeMillis() + 3_600_000).flatMap { it.cells } }
        val cellTraffic = { app.getSdkRepository().getEventDataSource().getDataBetween(0, System.currentTimeMillis() + 3_600_000) }
        repeat(50) { if (usage().none { it.uid == uid } || cellTraffic().isEmpty()) idle() }
        // the SIMs' network is LTE: the bytes count as the app's 4G download, on the serving cell
        assertTrue(usage().any { it.uid == uid && it.bytesIn4G == 4000L })
        assertEquals(setOf(123456L), cellTraffic().map { it.cellId }.toSet())

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        val cellData = { app.getSdkRepository().getCellDataSyncSource().getDataBetween(0, System.currentTimeMillis() + 3_600_000).map { it.cellData.cellId to it.network } }
        repeat(50) { if (123456L to NetworkType2.NETWORK_TYPE_LTE !in cellData()) idle() }
        assertTrue(cellData().toString(), 123456L to NetworkType2.NETWORK_TYPE_LTE in cellData())

        // the host's coverage notification reads the SIM's voice coverage
        sdk().showingCustomNotification().withTitle("Signal now: %s").withBody("Body").withCoverageIcon().enable()
        idle()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("Signal now: 4G", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString())
    }
}
