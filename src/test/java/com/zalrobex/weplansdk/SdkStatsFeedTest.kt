package com.zalrobex.weplansdk

import android.content.Intent
import android.net.Uri
import android.os.Looper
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
import org.robolectric.shadows.ShadowTrafficStats
import java.time.Duration

/** The stats database as the running SDK feeds it: its KPI snapshots go through SdkManager to SdkStats. */
class SdkStatsFeedTest : SdkServiceTest() {

    @Test
    fun aCallArrivesAsItsCallCoverageAndDataUsageStatRows() {
        startRegisteredSdk()
        ShadowTrafficStats.setTotalRxBytes(1000)
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        idle()
        ShadowTrafficStats.setTotalRxBytes(2_000_001_000) // well above what the host's loopback (subtracted) moves meanwhile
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
        ShadowTrafficStats.setTotalRxBytes(1000)
        aSecondPasses() // the first reading
        ShadowTrafficStats.setTotalRxBytes(2_000_001_000) // well above what the host's loopback (subtracted) moves meanwhile
        aSecondPasses()

        val stored = app.getSdkRepository().getEventDetectorConfig()
        repeat(50) { if (stored.getAllData().size < 2) idle() }
        // the device's traffic, measured once for each SIM's network
        val download = TrafficStats3.TrafficDirection.Download
        assertEquals(listOf(download to true, download to true),
            stored.getAllData().map { it.getType() to (it.getBytes() in 1_990_000_000..2_000_000_000) })
    }
}

/** The app usage KPI in the running SDK: an app's traffic between two screen changes is stored as its usage. */
class SdkAppUsageTest : SdkServiceTest() {

    @Test
    @Config(shadows = [UidTrafficStats::class])
    fun anAppsTrafficBetweenTwoScreenChangesIsStoredAsItsUsage() {
        startRegisteredSdk()
        // each SIM on LTE, without usage access: the apps' counters are TrafficStats' per uid
        app.getSdkInstanceProvider().sdkAccount.activeSdkSubscriptionList.forEach { servingLteCell(app, it) }
        val uid = app.applicationInfo.uid
        UidTrafficStats.rx[uid] = 1000
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON)) // a refresh: the counters' baseline
        idle()
        UidTrafficStats.rx[uid] = 5000
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))

        val stored = app.getSdkRepository().getAppUsageSyncable()
        val rows = { stored.getDataBetween(0, System.currentTimeMillis() + 3_600_000).flatMap { it.cells } }
        repeat(50) { if (rows().none { it.uid == uid }) idle() }
        // the SIMs' network is LTE: the bytes count as the app's 4G download
        assertTrue(rows().any { it.uid == uid && it.bytesIn4G == 4000L })
    }
}
