package com.zalrobex.weplansdk

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import sdkserver.SdkServerStandIn
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The SDK's API calls (ServiceBuilder + ApiRequest) against the API stand-in on this machine. */
class ApiRequestTest {

    interface Api {
        @POST("2.0/user")
        fun register(@Body request: JsonObject): Call<JsonObject>

        @POST("2.0/kpi/v2/{kpi}")
        fun sendBatch(@Body batch: JsonArray, @Path("kpi") kpi: String, @Header("Authorization") token: String): Call<Any>
    }

    class Credentials(var api: ApiCredential?) : CredentialsSource {
        override fun getCredentialInfo(): ClientCredentials2 = ClientCredentials2.EmptyClientCredentials
        override fun setApiCredential(apiCredential: ApiCredential?) { api = apiCredential }
        override fun setAmazonCredential(amazonCredential: AmazonCredential?) {}
        override fun setCredential(credential: CredentialProvider) {}
        override fun getStore(): AccessTokenInfo? = null
        override fun get(): CredentialProvider? = null
        override fun getApiCredential(): ApiCredential? = api
        override fun clear() {}
    }

    private val server = SdkServerStandIn().apply { addClient("client-id", "client-secret") }
    private val api = ServiceBuilder(GsonConverterFactory.create()).service(Api::class.java).setBaseUrl(server.url())
    private val registration = JsonParser.parseString(
        """{"auth":{"key":"client-id","secret":"client-secret"},"device":{"model":"test"}}""").asJsonObject
    private val batch = JsonParser.parseString("""[{"latency":12},{"latency":30}]""").asJsonArray

    @After
    fun stop() = server.close()

    private fun login(credentials: Credentials): String {
        val token = ApiRequest(api.register(registration), credentials).executeSync()!!
            .getAsJsonObject("auth").getAsJsonObject("api").get("token").asString
        credentials.setApiCredential(object : ApiCredential { override fun getJwtToken() = token })
        return token
    }

    @Test
    fun registeredDeviceUploadsABatch() {
        val credentials = Credentials(null)
        val token = login(credentials)
        var answer: Any? = null
        val done = CountDownLatch(1)
        ApiRequest(api.sendBatch(batch, "latency_v2", "Bearer $token"), credentials)
            .execute({ _, _ -> done.countDown() }) { answer = it; done.countDown() }
        done.await(10, TimeUnit.SECONDS)

        assertEquals(mapOf("received" to 2.0), answer)
        assertEquals(batch, server.received("latency_v2").single().body)
        // the same device logging in again keeps its account
        login(credentials)
        assertEquals(1, server.accountCount())
    }

    @Test
    fun refusedTokenIsDroppedButAnOutageKeepsIt() {
        val credentials = Credentials(null)
        server.setTokenLifetimeSeconds(-1)
        val expired = login(credentials)

        server.setAvailable(false)
        assertNull(ApiRequest(api.sendBatch(batch, "latency_v2", "Bearer $expired"), credentials).executeSync())
        assertNotNull(credentials.api)

        server.setAvailable(true)
        assertNull(ApiRequest(api.sendBatch(batch, "latency_v2", "Bearer $expired"), credentials).executeSync())
        assertEquals("", credentials.api!!.getJwtToken())
        assertEquals(emptyList<Any>(), server.received("latency_v2"))
    }
}
