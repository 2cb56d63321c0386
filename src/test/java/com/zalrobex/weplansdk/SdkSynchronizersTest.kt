package com.zalrobex.weplansdk

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import com.google.gson.JsonParser
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSubscriptionManager
import org.robolectric.shadows.ShadowWifiInfo
import sdkserver.EchoIpStandIn
import java.net.InetAddress
import java.time.Duration

/** The Wi-Fi provider lookup in the running SDK: the echo service is asked who serves a new Wi-Fi connection. */
class SdkWifiProviderTest : SdkServiceTest() {

    companion object {
        private lateinit var echo: EchoIpStandIn

        @JvmStatic
        @BeforeClass
        fun startEcho() {
            echo = EchoIpStandIn().apply { addNetwork("127.", "AS64500", "Example Fiber") }
            System.setProperty("sdk.echo.url", echo.url())
        }

        @JvmStatic
        @AfterClass
        fun stopEcho() = echo.close()
    }

    /** The phone joins the access point [bssid] (null: back on mobile data), as Android reports it and broadcasts. */
    @Suppress("DEPRECATION") // the network info and broadcast the SDK's connection detector reads
    private fun connect(bssid: String?) {
        if (bssid != null) shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setBSSID(bssid); shadowOf(it).setSSID("Home"); shadowOf(it).setInetAddress(InetAddress.getByName("192.168.1.23"))
        })
        val type = if (bssid != null) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
    }

    @Test
    fun aNewWifiConnectionIsLookedUpOnceAndItsProviderStoredAndEmitted() {
        startRegisteredSdk()
        val providers = app.getDetectorProvider().getExpirableNetwork()
        val emitted = mutableListOf<ExpirableNetwork>()
        providers.addListener { emitted += it }

        echo.setAvailable(false)
        connect("aa:bb:cc:00:00:01")
        // the echo service is down: no provider, and the SDK carries on
        assertNull(providers.getCurrentData())

        echo.setAvailable(true)
        connect(null)
        connect("aa:bb:cc:00:00:01")
        repeat(50) { if (emitted.isEmpty()) idle() }
        assertEquals(listOf("AS64500" to "Example Fiber"), emitted.map { it.wifiProviderAsn to it.wifiProviderName })
        assertEquals("Example Fiber", providers.getCurrentData()?.wifiProviderName)

        // the same connection again: its provider is known, no new lookup
        connect(null)
        connect("aa:bb:cc:00:00:01")
        assertEquals(1, echo.requests())
    }
}

/** The SIM coverage check in the running SDK: the sync alarm stores a SIM's coverage once it is better than the stored one. */
class SdkSimCoverageTest : SdkServiceTest() {

    @Test
    fun theSyncAlarmStoresTheCoverageASimGainedOverItsStoredOne() {
        startRegisteredSdk()
        val account = app.getSdkRepository().getSdkAccountRepository()
        val stored = { account.getSdkAccount().getActiveSdkSubscriptionList().map { it.getNetworkCoverage() } }
        assertEquals(listOf(CoverageType.COVERAGE_UNKNOWN, CoverageType.COVERAGE_UNKNOWN), stored())

        // both SIMs share the one shadowed telephony: each now has emergency-only (limited) service, over the
        // stored unknown
        shadowOf(telephony).setServiceState(ServiceState().apply { state = ServiceState.STATE_EMERGENCY_ONLY })
        repeat(12) { SdkTestDevice.idle(Duration.ofMinutes(1)) } // the sync alarm's first run
        assertEquals(listOf(CoverageType.COVERAGE_LIMITED, CoverageType.COVERAGE_LIMITED), stored())
    }
}

/** The SDK config refresh in the running SDK: the sync alarm fetches the config the server now gives. */
class SdkConfigRefreshTest : SdkServiceTest() {

    @Test
    fun theSyncAlarmFetchesTheChangedConfigWhoseTriggersReachTheKpiCoordinator() {
        startRegisteredSdk()
        // what KpiSyncCoordinator switches its Wi-Fi scan trigger by
        val scanWifiTrigger = mutableListOf<Boolean>()
        app.getSdkRepository().getTriggerSettingsRepository().addListener { scanWifiTrigger += it.isScanWifiTriggerAvailable() }
        idle()
        server.setConfig(JsonParser.parseString("""{"trigger":{"scanWifi":false,"badAccuracy":true}}""").asJsonObject)
        // a third SIM, ready, that the account does not have yet
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList((1..3).map {
            ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(it).setSimSlotIndex(it - 1)
                .setCarrierName("Carrier$it").setIccId("893401000000000000$it").setMcc("214").setMnc("0$it").buildSubscriptionInfo()
        })
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(3, telephony)

        repeat(12) { SdkTestDevice.idle(Duration.ofMinutes(1)) } // the sync alarm's first run
        assertEquals(listOf("POST /2.0/user", "POST /2.0/login"), server.requests())
        assertEquals(listOf(true, false), scanWifiTrigger)
    }
}
