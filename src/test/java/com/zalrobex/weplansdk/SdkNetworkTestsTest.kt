package com.zalrobex.weplansdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.os.Looper
import android.os.Process
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.mythroughput.BuildConfig
import com.zalrobex.sdk.core.service.BackService
import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServerStandIn
import sdkserver.SpeedTestStandIn

@RunWith(RobolectricTestRunner::class)
class SdkNetworkTestsTest {

    companion object {
        val server = SdkServerStandIn().apply {
            addClient(BuildConfig.API_CLIENT_ID, BuildConfig.API_CLIENT_SECRET)
            System.setProperty("sdk.api.url", url())
        }
        val speedTest = SpeedTestStandIn().apply { System.setProperty("sdk.speedtest.url", url()) }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun <T> waitFor(what: () -> List<T>): List<T> {
        val deadline = System.currentTimeMillis() + 20_000
        while (what().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100)
        }
        return what()
    }

    /** A registered (valid, opted-in) account, as the KPI sync's registration manager makes it against the stand-in. */
    private fun register() {
        shadowOf(app.getSystemService(android.telephony.TelephonyManager::class.java)).apply {
            setSimOperatorName("Carrier"); setSimOperator("21401"); setSimCountryIso("es")
            setNetworkOperatorName("Carrier"); setNetworkOperator("21401"); setNetworkCountryIso("es")
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(android.telephony.SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Carrier")
                .setIccId("8934").setMcc("214").setMnc("01").setCountryIso("es").buildSubscriptionInfo())
        org.robolectric.shadows.ShadowSubscriptionManager.setDefaultVoiceSubscriptionId(1)
        org.robolectric.shadows.ShadowSubscriptionManager.setDefaultDataSubscriptionId(1)
        app.getRepository().getSdkRegistrationManager().setListener {}
        waitFor { listOf(1).filter { app.getSdkRepository().getSdkAccountRepository().getSdkAccount().hasValidWeplanAccount() } }
    }

    /** Enables a KPI as KpiSyncCoordinator.applySettings does, with its own default policies. */
    private fun enable(kpi: LocationType) = ProviderHolder.getProvider(app).getKpiRepository(kpi).run { enable(getSendPolicy(), getDatableConfig()) }

    private fun <T : SdkInfo> rows(repository: DatableSnapshot<*, T>) = waitFor { repository.getDataBetween(0, WeplanDate(Long.MAX_VALUE / 2).millis) }

    @Test
    fun pingKpiPingsTheTargetOnEnableAndStoresCountLossAndLatency() {
        register()
        enable(LocationType.Ping)

        val ping = rows(app.getSdkRepository().getDataSettingsProvider()).single().pingInfo
        assertEquals("127.0.0.1", ping.url)
        assertEquals(4, ping.count)
        assertEquals(4, ping.stats!!.packetInfo.received)
        assertEquals(0.0, ping.stats!!.packetInfo.loss, 0.0)
        assertTrue(ping.stats!!.latencyInfo.avg > 0)
    }
}
