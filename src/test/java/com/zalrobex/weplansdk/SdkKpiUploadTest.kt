package com.zalrobex.weplansdk

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Process
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.zalrobex.mythroughput.BuildConfig
import com.zalrobex.sdk.core.service.BackService
import com.zalrobex.utils.date.WeplanDate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import sdkserver.FirehoseStandIn
import sdkserver.SdkServerStandIn
import java.time.Duration

/** The SDK's own service as it starts (BackService -> SdkController -> KpiSyncCoordinator), the API and Firehose stand-ins, and a stored KPI row. */
@RunWith(RobolectricTestRunner::class)
abstract class SdkUploadRun {

    companion object {
        lateinit var server: SdkServerStandIn
        lateinit var firehose: FirehoseStandIn

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = SdkTestDevice.apiServer()
            firehose = FirehoseStandIn().apply { System.setProperty("sdk.firehose.url", url()) }
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            firehose.close()
        }
    }

    protected val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle(duration: Duration = Duration.ZERO) = SdkTestDevice.idle(duration)

    /** The SDK in its own process, with location and notifications granted, on a phone with a SIM. */
    protected fun startSdkService() {
        SdkTestDevice.sdkProcess(app)
        SdkTestDevice.grantSdkPermissions(app)
        SdkTestDevice.oneSim(app)
        Robolectric.buildService(BackService::class.java).create().startCommand(0, 1)
        while (!app.getSdkRepository().getSdkAccountRepository().getSdkAccount().hasValidWeplanAccount()) idle()
    }

    /** A battery row as the SDK's battery KPI stores it (two battery changes), aged 7 hours: due for sync. */
    protected fun storeBatteryRow(): CellSdkRepository {
        val battery = ProviderHolder.getProvider(app).getKpiRepository(LocationType.Battery)
        while (!battery.isSyncEnabledState()) idle()
        return SdkTestDevice.storeBatteryRow(app)
    }

    /** The phone's active network is a connected Wi-Fi (Robolectric's is mobile), as the SDK's ConnectionTypeProvider reads it. */
    @Suppress("DEPRECATION")
    protected fun onWifi() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

    protected fun rows(repository: CellSdkRepository) = repository.getDataBetween(0, WeplanDate(Long.MAX_VALUE / 2).millis).size

    protected fun runUntil(done: () -> Boolean) = SdkTestDevice.runUntil(done)
}

/** Stored KPI rows leave with the hourly sync; on mobile they go to the API. */
class SdkKpiUploadTest : SdkUploadRun() {

    @Test
    fun theHourlySyncSendsTheStoredRowsAndLogsInAgainWhenTheServerRefusesTheToken() {
        server.setTokenLifetimeSeconds(-1) // the token the registration gives has already expired
        startSdkService()
        server.setTokenLifetimeSeconds(3600)
        WeplanSdk.Settings.Id(app).setAppUserId("host-user-42")
        val repository = storeBatteryRow()

        runUntil { "POST /2.0/kpi/battery_usage" in server.requests() }
        assertEquals(1, rows(repository)) // refused (401): kept
        assertEquals(emptyList<Any>(), server.received("battery_usage"))

        runUntil { rows(repository) == 0 }
        val requests = server.requests()
        assertTrue(requests.lastIndexOf("POST /2.0/user") in requests.indexOf("POST /2.0/kpi/battery_usage") until requests.lastIndexOf("POST /2.0/kpi/battery_usage"))
        val body = server.received("battery_usage").single().body.asJsonObject
        assertEquals("host-user-42", body["appUserId"].asString) // the id the host app gave
        val row = body["events"].asJsonArray[0].asJsonObject
        assertEquals(listOf(60, 80, 75, 75, 80), listOf("granularity", "batteryStart", "batteryEnd", "minBattery", "maxBattery").map { row[it].asInt })
        assertEquals(0, rows(repository))
    }
}

/** On Wi-Fi they go to their Firehose stream instead, with the Amazon credential the login gives. */
class SdkFirehoseUploadTest : SdkUploadRun() {

    @Test
    fun onWifiTheHourlySyncStreamsTheStoredRowsAndLogsInForANewCredentialWhenTheStreamRefusesIt() {
        onWifi()
        startSdkService()
        val refused = server.amazonKeys().last().also { firehose.refuse(it) } // the registration's credential
        val repository = storeBatteryRow()

        runUntil { refused in firehose.accessKeys() }
        assertEquals(1, rows(repository)) // refused (400): kept

        runUntil { rows(repository) == 0 }
        assertEquals(server.amazonKeys().last(), firehose.accessKeys().last()) // a later login's credential
        val row = JsonParser.parseString(firehose.records("sdk-Battery").single()).asJsonObject["events"].asJsonArray[0].asJsonObject
        assertEquals(listOf(80, 75), listOf("batteryStart", "batteryEnd").map { row[it].asInt })
        assertEquals(emptyList<String>(), server.requests().filter { it.startsWith("POST /2.0/kpi/") })
    }
}
