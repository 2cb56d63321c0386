package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AmazonCredential
import com.zalrobex.weplansdk.ApiCredential
import com.zalrobex.weplansdk.CredentialProvider
import com.zalrobex.weplansdk.FirehoseStream

/**
 * Answer of 2.0/user and 2.0/login: the API token and the Firehose credential ("auth"), the account
 * the server keeps for this device ("user"), the line plan relation of each of its SIMs ("sims")
 * and the SDK configuration ("config"). Every part defaults to empty, so a partial answer still
 * reads (without "amazon", the stored Firehose credential stays).
 */
class LoginResponse : CredentialProvider {

    @Expose @SerializedName("auth")
    private val auth: AuthResponse = AuthResponse()

    @Expose @SerializedName("user")
    private val user: UserResponse = UserResponse()

    @Expose @SerializedName("sims")
    private val sims: List<SimsResponse> = emptyList()

    @Expose @SerializedName("config")
    private val config: SdkConfigResponse = SdkConfigResponse()

    override fun getApiCredential(): ApiCredential = auth.api

    override fun getAmazonCredential(): AmazonCredential? = auth.amazon

    fun getUser(): UserResponse = user

    fun getSims(): List<SimsResponse> = sims

    fun getSdkConfig(): SdkConfigResponse = config

    class AuthResponse {
        @Expose @SerializedName("api")
        val api: ApiTokenResponse = ApiTokenResponse()

        @Expose @SerializedName("amazon")
        val amazon: AmazonCredentialResponse? = null
    }

    class ApiTokenResponse : ApiCredential {
        @Expose @SerializedName("token")
        private val token: String = ""

        override fun getJwtToken(): String = token
    }

    /**
     * {"accessKeyId","keySecret","expireDate" (epoch ms),"needRefreshStream","streams":{"<stream>":
     * {"name","region"}}}: each Firehose stream (an EventType2, by its name) with its delivery stream
     * name and region.
     */
    class AmazonCredentialResponse : AmazonCredential {
        @Expose @SerializedName("accessKeyId")
        override val accessKeyId: String = ""

        @Expose @SerializedName("keySecret")
        override val keySecret: String = ""

        @Expose @SerializedName("expireDate")
        private val expireMillis: Long = 0

        @Expose @SerializedName("needRefreshStream")
        private val needRefreshStream: Boolean = false

        @Expose @SerializedName("streams")
        private val streams: Map<String, StreamResponse> = emptyMap()

        override val expireDate: WeplanDate get() = WeplanDate(expireMillis)
        override fun getStreamName(stream: FirehoseStream): String = streams[stream.toString()]?.name.orEmpty()
        override fun getStreamRegion(stream: FirehoseStream): String = streams[stream.toString()]?.region.orEmpty()
        override fun needRefreshStream(): Boolean = needRefreshStream
    }

    class StreamResponse {
        @Expose @SerializedName("name")
        val name: String = ""

        @Expose @SerializedName("region")
        val region: String = ""
    }
}
