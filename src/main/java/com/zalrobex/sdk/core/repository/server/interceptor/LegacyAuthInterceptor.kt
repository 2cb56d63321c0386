/*
 * Attaches a bearer token to each OkHttp request, getting one on the calling thread when none is
 * stored. A stored, non-empty API credential is used as is; otherwise refreshAccessToken takes the
 * stored refresh token, or logs in with the account's username and password to get one, then
 * exchanges it through the migration endpoint and stores the API credential it returns. If that
 * exchange yields no token, the credential store is cleared and the exchange is tried once more.
 * If there is still no token, the request is never sent and a locally built aborted response is
 * returned instead.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.OldLoginRemoteDataSource
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ApiCredential
import com.zalrobex.weplansdk.ApiRequest
import com.zalrobex.weplansdk.ClientCredentials2
import com.zalrobex.weplansdk.CredentialsSource
import com.zalrobex.weplansdk.ErrorCode
import com.zalrobex.weplansdk.OldLoginRepository
import com.zalrobex.weplansdk.SdkAccount as SdkAccountInfo2
import com.zalrobex.weplansdk.SimRepository
import com.zalrobex.weplansdk.SdkInterceptor
import com.zalrobex.weplansdk.ServiceBuilder
import com.zalrobex.weplansdk.UserAgentInterceptor
import com.zalrobex.weplansdk.WeplanApiProvider
import com.zalrobex.weplansdk.getSdkRepository
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The default for oldSdkApiCalls reads the sdkAuthRepository parameter declared before it, so the
 * login data source and this interceptor share whichever credential source is passed in.
 */
class LegacyAuthInterceptor(context: Context,
                            private val clientCredentials: ClientCredentials2,
                            private val apiUrl: String,
                            private val sdkAccountRepository: SimRepository = context.getSdkRepository().getSdkAccountRepository(),
                            private val sdkAuthRepository: CredentialsSource = context.getSdkRepository().getCredentialsSource(),
                            private val oldSdkApiCalls: OldLoginRepository = OldLoginRemoteDataSource(context = context,
                                                                                                   clientCredentials = clientCredentials,
                                                                                                   apiUrl = apiUrl,
                                                                                                   sdkAuthRepository = sdkAuthRepository),
) : Interceptor, SdkInterceptor<Interceptor>() {

    /**
     * Retrofit service whose path resolves against apiUrl; the request object is serialized as the
     * JSON body.
     */
    interface MigrationApi {

        @POST("2.0/migrationFromApi03")
        fun migrate(@Body request: MigrationRequest) : Call<MigrationResponse>
    }

    override val interceptor: Interceptor
        get() = this

    @get:JvmName("lazyMigrationApi")
    private val migrationApi by lazy {
        ServiceBuilder(GsonConverterFactory.create(GsonBuilder().create()))
            .addInterceptorIfNotNull(UserAgentInterceptor(context))
            .addInterceptorIfNotNull(WeplanApiProvider().provide())
            .service(MigrationApi::class.java)
            .setBaseUrl(apiUrl)
    }

    @get:JvmName("lazyEmptyResponse")
    private val emptyResponse by lazy { LegacyAuthInterceptor.LegacyEmptyResponseBody() }

    override fun intercept(chain: Interceptor.Chain): Response {
        // A null header means no token could be found or obtained; in that case the block is
        // skipped and nothing is sent.
        val res: Response? = getAuthorizationHeader()?.let { newToken ->
             val request = chain.request()
             val requestBuilder = request.newBuilder()
                 .addHeader("Accept", "application/json")
                 .addHeader("Authorization", newToken)
                 .method(request.method, request.body)
                 .apply {
                     getWeplanAccountId()?.let { weplanAccountId ->
                         addHeader("X-User-Id", weplanAccountId.toString())
                     }
                 }

             chain.proceed(requestBuilder.build())
        }

        // Without a token, chain.proceed is never called, so the request never reaches the
        // network.
        return res ?: run {
            val request: Request = chain.request()
            buildAbortedResponse(request)
        }
    }

    private fun refreshAccessToken(invalidateToken: Boolean = true): String? {
        // Returns null without any network call when there is no stored refresh token and the
        // login fallback also gives none.
        return resolveRefreshToken()?.let {
            val migrationRequest = MigrationRequest(
                clientCredentials = clientCredentials,
                refreshToken = it,
                rlpIdList = sdkAccountRepository.getSdkAccount().getActiveSdkSubscriptionList().map { activeSdkSubscription ->
                    activeSdkSubscription.getRelationLinePlanId()
                }.filter { relationLinePlan ->
                    relationLinePlan > 0
                }
            )

            val response = ApiRequest(getMigrationApi().migrate(migrationRequest), sdkAuthRepository).executeSync()

            var newToken: String? = null
            // A missing or empty token is neither stored nor returned, so it counts as a failed
            // exchange.
            response?.auth?.api?.takeIf { apiToken -> apiToken.jwtToken.isNotEmpty() }?.let { apiToken ->
                sdkAuthRepository.setApiCredential(apiToken)
                newToken = apiToken.jwtToken
            }

            // The retry passes false, so each call makes at most two exchanges and cannot recurse
            // further.
            newToken ?: invalidateAndRefresh(invalidateToken)
        }
    }

    private fun invalidateAndRefresh(invalidateToken: Boolean): String? {
        return if (invalidateToken) {
            // After the store is cleared, the retry calls resolveRefreshToken again; if no refresh
            // token remains, that falls back to the username and password login.
            invalidateRefreshToken()
            refreshAccessToken(false)
        } else null
    }

    private fun buildAbortedResponse(request: Request): Response {
        // The response is tied to the original request and given an empty body, so callers can
        // read its code and message as with any other response.
        return Response.Builder()
            .code(600)
            .protocol(Protocol.HTTP_2)
            .message(ErrorCode.ABORTED.code)
            .body(getEmptyResponse())
            .request(request)
            .build()
    }

    private fun getEmptyResponse(): LegacyEmptyResponseBody {
        return this.emptyResponse
    }

    private fun getRefreshToken(): String? {
        return sdkAuthRepository.getStore()?.refreshToken
    }

    private fun loginForRefreshToken(): String? {
        val sdkAccount = sdkAccountRepository.getSdkAccount()
        // Both username and password must be non-null; otherwise no login call is made and the
        // result is null.
        return sdkAccount.username?.let { username ->
            sdkAccount.password?.let { password ->
                val response: OldLoginResponse? = oldSdkApiCalls.login(username, password).executeSync()

                response?.rawRefreshToken
            }
        }
    }

    private fun getMigrationApi(): MigrationApi {
        return migrationApi
    }

    private fun resolveRefreshToken(): String? {
        // A stored refresh token takes precedence, so a login request is sent only when none is
        // stored.
        return getRefreshToken() ?: loginForRefreshToken()
    }

    private fun getAuthorizationHeader(): String? {
        // An empty stored token is treated as absent, which sends control into the refresh path.
        val newToken: String? = sdkAuthRepository.getApiCredential()?.jwtToken?.let { refreshToken: String ->
            if (refreshToken.isNotEmpty()) {
                "Bearer $refreshToken"
            } else null
        }

        // A refreshed token "abc" becomes the header value "Bearer abc".
        return newToken ?: refreshAccessToken()?.let {
            "Bearer $it"
        }
    }

    private fun getWeplanAccountId(): Int? {
        val account: SdkAccountInfo2 = sdkAccountRepository.getSdkAccount()

        // The account is read on each request, so the X-User-Id header reflects the account as it
        // is at that moment.
        return if(account.hasValidWeplanAccount()) account.getWeplanAccountId() else null
    }

    private fun invalidateRefreshToken() {
        Logger.info("Invalidation old refresh token")
        sdkAuthRepository.clear()
    }

    /**
     * Serializes as {"refreshToken": ..., "rlps": [...], "auth": {"key": clientId, "secret":
     * clientSecret}}; clientCredentials is only a constructor parameter and is not serialized
     * itself.
     */
    class MigrationRequest(clientCredentials: ClientCredentials2,

                           @Expose
                           @SerializedName("refreshToken")
                           private val refreshToken: String,

                           @Expose
                           @SerializedName("rlps")
                           private val rlpIdList: List<Int>)
    {
        @Expose
        @SerializedName("auth")
        private val auth: AppCredentials = AppCredentials(clientCredentials.clientId, clientCredentials.clientSecret)

        class AppCredentials(@Expose @SerializedName("key")
                             private val key: String,

                             @Expose @SerializedName("secret")
                             private val secret: String)
    }

    /**
     * The class has a no-argument constructor, so Gson runs these initializers; a missing "auth"
     * or "api" key leaves the default object and an empty token.
     */
    class MigrationResponse {
        @Expose @SerializedName("auth")
        private val autResponse: AuthResponse = AuthResponse()

        val auth: AuthResponse
            get() = autResponse

        class AuthResponse {
            @Expose @SerializedName("api")
            private val apiResponse = ApiTokenResponse()

            val api: ApiTokenResponse
                get() = apiResponse

            class ApiTokenResponse : ApiCredential {
                /**
                 * A missing "token" leaves this empty. refreshAccessToken does not store an empty
                 * value and treats it as a failed exchange.
                 */
                @Expose @SerializedName("token")
                private val token: String = ""

                override fun getJwtToken(): String = token
            }
        }
    }

    /**
     * Zero length with no content type; each call to source returns a new, empty Buffer.
     */
    class LegacyEmptyResponseBody : ResponseBody() {
        override fun contentLength(): Long {
            return 0
        }

        override fun contentType(): MediaType? {
            return null
        }

        override fun source(): BufferedSource {
            return Buffer()
        }
    }
}
