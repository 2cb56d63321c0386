package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zalrobex.weplansdk.AmazonCredential
import com.zalrobex.weplansdk.ApiCredential
import com.zalrobex.weplansdk.CredentialProvider

/**
 * Answer of 2.0/user and 2.0/login: the API token ("auth"), the account the server keeps for this
 * device ("user"), the line plan relation of each of its SIMs ("sims") and the SDK configuration
 * ("config"). Every part defaults to empty, so a partial answer still reads.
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

    /**
     * The API login gives no Firehose credential.
     */
    override fun getAmazonCredential(): AmazonCredential? = null

    fun getUser(): UserResponse = user

    fun getSims(): List<SimsResponse> = sims

    fun getSdkConfig(): SdkConfigResponse = config

    class AuthResponse {
        @Expose @SerializedName("api")
        val api: ApiTokenResponse = ApiTokenResponse()
    }

    class ApiTokenResponse : ApiCredential {
        @Expose @SerializedName("token")
        private val token: String = ""

        override fun getJwtToken(): String = token
    }
}
