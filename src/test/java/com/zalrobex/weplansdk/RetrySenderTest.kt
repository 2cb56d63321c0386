package com.zalrobex.weplansdk

import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.converter.gson.GsonConverterFactory
import sdkserver.SdkServerStandIn

/** KPI batches queued through RetrySender and uploaded to the API stand-in on this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RetrySenderTest {

    private val server = SdkServerStandIn().apply { addClient("client-id", "client-secret") }
    private val api = ServiceBuilder(GsonConverterFactory.create()).service(ApiRequestTest.Api::class.java).setBaseUrl(server.url())
    private val credentials = object : CredentialsSource {
        override fun getCredentialInfo(): ClientCredentials2 = ClientCredentials2.EmptyClientCredentials
        override fun setApiCredential(apiCredential: ApiCredential?) {}
        override fun setAmazonCredential(amazonCredential: AmazonCredential?) {}
        override fun setCredential(credential: CredentialProvider) {}
        override fun getStore(): AccessTokenInfo? = null
        override fun get(): CredentialProvider? = null
        override fun clear() {}
    }
    private val token = ApiRequest(api.register(JsonParser.parseString(
        """{"auth":{"key":"client-id","secret":"client-secret"},"device":{"model":"test"}}""").asJsonObject), credentials)
        .executeSync()!!.getAsJsonObject("auth").getAsJsonObject("api").get("token").asString

    /** The device's stored batches; a batch leaves the store once the server has it. */
    private inner class KpiQueue(val stored: MutableList<JsonArray>) : RetrySender<JsonArray, Any>() {
        var outcome = ""
        override fun nextData(): JsonArray = stored.firstOrNull() ?: JsonArray()
        override fun canSend(data: JsonArray) = data.size() > 0
        override fun buildRequest(data: JsonArray): AsyncRequest<Any> =
            ApiRequest(api.sendBatch(data, "latency_v2", "Bearer $token"), credentials)
        override fun onDataSent(data: JsonArray) { stored.remove(data) }
        override fun onDataFailed(data: JsonArray) {}
        override fun onDataRejected(data: JsonArray) { stored.remove(data) }
        override fun trimData(data: JsonArray): JsonArray? = null

        fun send(): String {
            listen(allDataSentOk = { outcome = "all sent" }, maxRetryReached = { outcome = "stopped" })
            processQueue()
            val end = System.currentTimeMillis() + 10_000
            while (outcome.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            return outcome
        }
    }

    private fun batch(vararg latencies: Int) = JsonArray().apply { latencies.forEach { add(JsonParser.parseString("""{"latency":$it}""")) } }

    @After
    fun stop() = server.close()

    @Test
    fun storedBatchesAreUploadedOneAfterAnotherAndLeaveTheStore() {
        val queue = KpiQueue(mutableListOf(batch(12, 30), batch(45)))

        assertEquals("all sent", queue.send())
        assertEquals(emptyList<JsonArray>(), queue.stored)
        assertEquals(listOf(batch(12, 30), batch(45)), server.received("latency_v2").map { it.body })
    }

    @Test
    fun aFailedUploadKeepsTheBatchAndStopsTheQueue() {
        server.setAvailable(false)
        val queue = KpiQueue(mutableListOf(batch(12, 30), batch(45)))

        assertEquals("stopped", queue.send())
        assertEquals(listOf(batch(12, 30), batch(45)), queue.stored)
        assertEquals(emptyList<Any>(), server.received("latency_v2"))
    }
}
