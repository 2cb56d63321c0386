/*
 * Looks up the internet provider of the current Wi-Fi connection through an echo endpoint and
 * stores the result for that connection. setListener is the entry point. When Wi-Fi is on and the
 * SDK account is valid, it converts the WifiManager connection info and calls requestWifiProvider
 * if no provider is stored yet. That method enqueues a Retrofit call and saves either an
 * echo-backed or an unknown provider before calling the callback. The requestInFlight flag and
 * lastRequestTimes are shared between calls and limit repeated requests for the same connection.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.synchronizer

import android.content.Context
import android.net.wifi.WifiManager
import com.zalrobex.sdk.core.BuildConfig
import com.zalrobex.sdk.core.repository.server.datasource.api.response.EchoResponse
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ConnectionStatus
import com.zalrobex.weplansdk.IpResult
import com.zalrobex.weplansdk.NetworkIdentity
import com.zalrobex.weplansdk.ServiceBuilder
import com.zalrobex.weplansdk.SyncPolicy
import com.zalrobex.weplansdk.SyncPolicy2
import com.zalrobex.weplansdk.SyncableDelegate
import com.zalrobex.weplansdk.WeplanApiProvider
import com.zalrobex.weplansdk.toWifiConnection
import com.zalrobex.weplansdk.WifiProviderInfo
import com.zalrobex.weplansdk.WifiProviderRepository
import com.zalrobex.weplansdk.getSdkManager
import com.zalrobex.weplansdk.getSdkRepository
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

class WifiProviderSynchronizer(private val context: Context) : SyncableDelegate {

    /**
     * The Wi-Fi opt-in checker (SdkStorage.networkDevices): valid opt-in, Wi-Fi enabled and no
     * stored provider for the current connection.
     */
    override var syncPolicy: SyncPolicy2 = context.getSdkManager().networkDevices()

    private val sdkRepository by lazy { context.getSdkRepository().getServer() }
    /**
     * Used by canSync to require a valid SDK account before any lookup.
     */
    private val sdkAccountProvider by lazy { context.getSdkRepository().getSdkAccountRepository() }
    private val wifiManager: WifiManager by lazy {
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }
    private val wifiProviderRepository: WifiProviderRepository by lazy { context.getSdkRepository().getWifiProviderRepository() }

    /**
     * Maps a connection key to the time its last request started; isExpired reads it to allow a
     * new request for that key after 5 minutes.
     */
    private val lastRequestTimes = HashMap<String, WeplanDate>()
    /**
     * Set when a call is enqueued and cleared in both Retrofit callbacks. While it is set, a new
     * call goes out only for a connection whose key has expired.
     */
    private var requestInFlight: Boolean = false
    /**
     * Builds the Retrofit service with a Gson converter, the interceptor from WeplanApiProvider,
     * and the base URL from BuildConfig.ECHO_URL.
     */
    private val echoService: EchoService = ServiceBuilder(GsonConverterFactory.create(GsonBuilder().create()))
        .addInterceptorIfNotNull(WeplanApiProvider().provide())
        .service(EchoService::class.java)
        .setBaseUrl(BuildConfig.ECHO_URL)

    interface EchoService {
        // The leading slash makes Retrofit resolve the path against the host root of the base URL,
        // dropping any path the base URL has.
        @GET("/json")
        fun getEchoInfo(): Call<EchoResponse>
    }

    override fun setListener(callback: () -> Unit) {
        if (canSync()) {
            val connectionInfo = wifiManager.connectionInfo ?: return
            val wifiInfo = connectionInfo.toWifiConnection(context)

            // Otherwise the callback runs at once, with no network call.
            if (wifiInfo.needsLookup()) {
                requestWifiProvider(wifiInfo, callback)
                return
            }
        }
        callback()
    }

    override fun isSyncEnabled(): Boolean {
        // Expired stored providers are purged before the policy check, so a connection whose entry
        // expired needs a lookup again.
        wifiProviderRepository.deleteExpired()
        return super.isSyncEnabled()
    }

    // A connection may be requested again once 5 minutes have passed since its last request
    private fun NetworkIdentity.isExpired() = this.getKey().let {
        // No recorded time gives null and so true. Example: last request at 10:00 and now 10:04
        // gives 10:05, which is not before now, so not expired.
        lastRequestTimes[it]?.plusMinutes(5)?.isBeforeNow()
    } ?: true

    private fun ConnectionStatus.needsLookup() =
        this.isEnabled() && wifiProviderRepository.getWifiProvider(this) == null

    private fun NetworkIdentity.getKey() =
        "${this.wifiBssid}-${this.privateIp}"

    private fun requestWifiProvider(connection: NetworkIdentity, callback: () -> Unit) {
        if(!requestInFlight || connection.isExpired()) {
            requestInFlight = true
            // The time is recorded before enqueueing, so a second call within 5 minutes is
            // answered with the callback alone. Example: request for A at 10:00 still pending, a
            // call at 10:02 skips, and a call at 10:06 sends another request.
            lastRequestTimes[connection.getKey()] = WeplanDateUtils.now()
            Logger.info("Getting WifiProvider using echo service")
            echoService.getEchoInfo().enqueue(object : Callback<EchoResponse> {
                override fun onFailure(call: Call<EchoResponse>, t: Throwable) {
                    // A failure saves nothing, so the next setListener call for this connection
                    // can look it up again.
                    requestInFlight = false
                    Logger.error(t, "Error getting WifiProvider using Echo Service")
                    callback()
                }

                override fun onResponse(call: Call<EchoResponse>, response: Response<EchoResponse>) {
                    Logger.info("Response body -> ${response.body()}")
                    val echoResponse = response.body()

                    if (echoResponse != null) {
                        wifiProviderRepository.saveRemoteWifiProvider(connection, EchoWifiProvider(echoResponse))
                    } else {
                        Logger.info("Updating WifiProvider with Unknown provider")
                        wifiProviderRepository.saveRemoteWifiProvider(connection, UnknownWifiProvider())
                    }

                    requestInFlight = false
                    callback()
                }
            })
        } else {
            callback()
        }
    }

    private fun canSync() = isWifiEnabled() && sdkAccountProvider.getSdkAccount().isValid()

    private fun isWifiEnabled() = wifiManager.wifiState == WifiManager.WIFI_STATE_ENABLED

    /**
     * Reports success and reads ASN and name from the echo response each time they are accessed.
     */
    private class EchoWifiProvider(private val echoResponse: EchoResponse) : IpResult, WifiProviderInfo {
        override val isSuccessful: Boolean get() = true
        override val wifiProviderAsn: String get() = echoResponse.wifiProviderAsn
        override val wifiProviderName: String get() = echoResponse.wifiProviderName
        override fun hasWifiProviderInfo(): Boolean = echoResponse.hasWifiProviderInfo()
    }

    /**
     * Takes all provider fields from UnknownWifiProviderInfo and reports the result as
     * unsuccessful.
     */
    private class UnknownWifiProvider(private val unknownProviderInfo: WifiProviderInfo =
                                              WifiProviderInfo.UnknownWifiProviderInfo) : IpResult, WifiProviderInfo by unknownProviderInfo {
        override val isSuccessful: Boolean get() = false
    }
}
