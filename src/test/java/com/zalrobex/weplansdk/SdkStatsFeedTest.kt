package com.zalrobex.weplansdk

import android.telephony.TelephonyManager
import com.zalrobex.sdk.stats.domain.call.PhoneCallStatType
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.repository.getRepositoryStatsProvider
import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrafficStats

/** The stats database as the running SDK feeds it: its KPI snapshots go through SdkManager to SdkStats. */
class SdkStatsFeedTest : SdkServiceTest() {

    @Test
    fun aCallArrivesAsItsCallCoverageAndDataUsageStatRows() {
        sdk().enable()
        startSdkService { // a device registered on an earlier run: the SDK starts with its SIMs' account
            app.getRepository().getSdkRegistrationManager().setListener {}
            repeat(100) { if (!SdkProviderFactory.get(app).isValid()) idle() }
        }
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
