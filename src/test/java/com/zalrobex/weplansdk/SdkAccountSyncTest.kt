package com.zalrobex.weplansdk

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.zalrobex.mythroughput.BuildConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkServerStandIn

/** The SDK's account (registration manager of the KPI sync) against the API stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
class SdkAccountSyncTest {

    companion object {
        val server = SdkTestDevice.apiServer().apply {
            // the config it holds keeps KPI rows 3 days (the device's default is 7)
            setConfig(JsonParser.parseString("""{"data":{"deleteOld":true,"validDays":3}}""").asJsonObject)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun newInstallRegistersKeepsTheTokenAndTakesTheServersConfig() {
        assertEquals(server.url(), com.zalrobex.sdk.core.BuildConfig.API_URL)
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context.getSystemService(TelephonyManager::class.java)).apply {
            setSimOperatorName("Carrier"); setSimOperator("21401"); setSimCountryIso("es")
            setNetworkOperatorName("Carrier"); setNetworkOperator("21401"); setNetworkCountryIso("es")
        }
        val repository = context.getSdkRepository()
        context.getRepository().getSdkRegistrationManager().setListener {}
        val retention = repository.getDataRetentionRepository()
        assertEquals(7, retention.getSettings().daysToConsiderDataValid)
        idleUntil { repository.getSdkAccountRepository().getSdkAccount().hasValidWeplanAccount() && retention.getSettings().daysToConsiderDataValid == 3 }

        assertEquals(listOf("POST /2.0/user"), server.requests())
        assertEquals(1, server.accountCount())
        assertTrue(repository.getSdkAccountRepository().getSdkAccount().hasValidWeplanAccount())
        assertTrue(repository.getCredentialsSource().getApiCredential()!!.getJwtToken().startsWith("1000."))
        assertEquals(3, retention.getSettings().daysToConsiderDataValid)
    }
}
