/*
 * Sends a username and password token request as a form-encoded POST to "0.3/oauth/token" and
 * returns it wrapped in ApiRequest together with the credentials source. The Retrofit service is
 * built lazily on the first login call, from a Gson converter and three interceptors. Context,
 * client credentials and Gson are only captured by the lazy initializers, so none of them is
 * touched before that first call.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.retrofit

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.response.OldLoginResponse
import com.zalrobex.sdk.core.repository.server.interceptor.ClientAuthInterceptor
import com.zalrobex.weplansdk.ApiRequest
import com.zalrobex.weplansdk.AsyncRequest
import com.zalrobex.weplansdk.ClientCredentials2
import com.zalrobex.weplansdk.CredentialsSource
import com.zalrobex.weplansdk.KpiGsonFactory
import com.zalrobex.weplansdk.OldLoginRepository
import com.zalrobex.weplansdk.ServiceBuilder
import com.zalrobex.weplansdk.UserAgentInterceptor
import com.zalrobex.weplansdk.WeplanApiProvider
import com.google.gson.Gson
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class OldLoginRemoteDataSource(
    context: Context,
    clientCredentials: ClientCredentials2,
    apiUrl: String,
    gson: Gson = KpiGsonFactory.buildKpiGson().create(),
    private val sdkAuthRepository: CredentialsSource
): OldLoginRepository {

    private val interceptorRetrofit: Interceptor by lazy {
        ClientAuthInterceptor(context, clientCredentials)
    }

    private val loggerRetrofit: Interceptor by lazy {
        UserAgentInterceptor(context)
    }

    /**
     * Uses the constructor's Gson, which defaults to a KPI-configured instance when the caller
     * passes none.
     */
    private val converterFactory: Converter.Factory by lazy {
        GsonConverterFactory.create(gson)
    }

    /**
     * Interceptors are added in the order client auth, user agent, provider, and the service is
     * kept for every later login.
     */
    private val oldLoginService: OldLoginApi by lazy {
        ServiceBuilder(converterFactory)
            .addInterceptorIfNotNull(interceptorRetrofit)
            .addInterceptorIfNotNull(loggerRetrofit)
            .addInterceptorIfNotNull(WeplanApiProvider().provide())
            .service(OldLoginApi::class.java)
            .setBaseUrl(apiUrl)
    }

    /**
     * Each call produces a fresh Retrofit Call, so one repository can issue many independent login
     * requests.
     */
    override fun login(username: String, password: String): AsyncRequest<OldLoginResponse> {
        return ApiRequest(
            request = oldLoginService.login(
                grantType = OldLoginApi.GrantType.PASSWORD,
                username = username,
                password = password
            ),
            authRepository = sdkAuthRepository
        )
    }

    interface OldLoginApi {
        enum class GrantType(private val value: String) {
            PASSWORD("password");

            override fun toString(): String = value
        }

        @FormUrlEncoded
        @POST("0.3/oauth/token")
        fun login(@Field("grant_type") grantType: GrantType,
                  @Field("username") username: String,
                  @Field("password") password: String
        ): Call<OldLoginResponse>

    }

}
