package com.zalrobex.weplansdk

import android.app.Application
import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import androidx.test.core.app.ApplicationProvider
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.converter.gson.GsonConverterFactory
import sdkserver.SdkServerStandIn

/** The rules the hourly sync rests on: each KPI's sync interval and its old-data retention. */
@RunWith(RobolectricTestRunner::class)
class SyncRulesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private class Row(private val at: WeplanDate) : SdkInfo {
        override fun getDate() = at
        override fun getSimConnectionStatus(): DeviceNetworkInfo = DeviceNetworkInfo.UnknownNetworkInfo
        override fun getSubscriptionId() = -1
        override fun isGeoReferenced() = false
    }

    /** A KPI's stored rows, oldest first. */
    private class Rows(vararg hoursAgo: Int) : DataRepository<Row> {
        val rows = hoursAgo.map { Row(WeplanDateUtils.now().minusHours(it)) }.toMutableList()
        override fun getAllData() = rows.toList()
        override fun getDataBetween(start: Long, end: Long) = rows.filter { it.getDate().millis in start..end }
        override fun deleteData(data: List<Row>) { rows.removeAll(data) }
        override fun setSyncSettings(datableConfig: CollectionPolicy) {}
        override fun getSyncPolicy(): CollectionPolicy = CollectionPolicy.DEFAULT
        override fun isSyncEnabled() = true
        override fun getDate2() = rows.firstOrNull()?.getDate()
    }

    @Test
    fun rowsPastTheSevenDayRetentionAreRemovedAndTheRestKept() {
        val rows = Rows(10 * 24, 8 * 24, 3 * 24)
        val cleaner = OldDataCleaner(app, rows) { _, _ -> WebKpiSender.EmptySender() }

        assertEquals(true, cleaner.isSyncRequired())
        cleaner.sync()
        assertEquals(1, rows.rows.size)
        assertEquals(false, cleaner.isSyncRequired())
    }

    /** Past the SDK's first day, on mobile data, a KPI with the default policy syncs once a day after its oldest row. */
    @Test
    fun theSyncIntervalSaysNotYetWithinADayOfTheOldestRowAndSyncNowAfter() {
        fun policy(hoursAgo: Int) = OldDataCleaner(app, Rows(hoursAgo)) { _, _ -> WebKpiSender.EmptySender() }.syncPolicy

        assertEquals(false, policy(23).isEnabled())
        assertEquals(true, policy(25).isEnabled())
    }

    /**
     * A KPI's sync (OldDataCleaner -> SendableDataSync) keeps its rows while the server is down, and
     * against a server that takes at most two rows a request, halves the batch of four and sends both halves.
     */
    @Test
    fun rowsAreKeptWhileTheServerIsDownAndABatchRefusedForSizeIsHalved() {
        val server = SdkServerStandIn().apply { addClient("client-id", "client-secret"); setMaxBatchItems(2) }
        val api = ServiceBuilder(GsonConverterFactory.create()).service(ApiRequestTest.Api::class.java).setBaseUrl(server.url())
        val credentials = ApiRequestTest.Credentials(null)
        val token = ApiRequest(api.register(JsonParser.parseString(
            """{"auth":{"key":"client-id","secret":"client-secret"}}""").asJsonObject), credentials)
            .executeSync()!!.getAsJsonObject("auth").getAsJsonObject("api").get("token").asString
        val rows = Rows(1, 1, 1, 1)
        val cleaner = OldDataCleaner(app, rows) { batch, _ ->
            val body = JsonArray().apply { batch.dataList.forEach { add(it.getDate().millis) } }
            ApiRequest(api.sendBatch(body, "battery", "Bearer $token"), credentials)
        }
        fun sync(done: () -> Boolean) {
            var finished = false
            cleaner.setListener { finished = true }
            val end = System.currentTimeMillis() + 10_000
            while (!(finished && done()) && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        }

        server.setAvailable(false)
        sync { true }
        assertEquals(4, rows.rows.size)

        server.setAvailable(true)
        sync { rows.rows.isEmpty() }
        assertEquals(listOf(2, 2), server.received("battery").map { it.body.asJsonArray.size() })
        server.close()
    }
}
