package com.zalrobex.sdk.core.repository.server

import com.google.gson.Gson
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.RemoteSettingsResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.response.config.TriggerSettingsResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

class ConfigResponsesTest {

    @Test
    fun serverValuesReplaceDefaultsAndMissingOnesKeepThem() {
        val gson = Gson()
        val trigger = gson.fromJson("""{"scanWifi":false}""", TriggerSettingsResponse::class.java)
        assertEquals(false, trigger.isScanWifiTriggerAvailable)
        assertEquals(true, trigger.isBadAccuracyTriggerAvailable)

        val settings = gson.fromJson("""{"remoteSettingsDelay":7200000}""", RemoteSettingsResponse::class.java)
        assertEquals(TimeUnit.HOURS.toMillis(2), settings.remoteSettingsDelay)
        assertEquals(TimeUnit.HOURS.toMillis(1), settings.cellIdentitySampleTime)
    }
}
