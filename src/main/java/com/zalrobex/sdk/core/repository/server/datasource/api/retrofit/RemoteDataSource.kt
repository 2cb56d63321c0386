/*
 * Implements LoginRepository over Retrofit with four operations: user refresh, login, single-event
 * KPI dispatch and batched KPI dispatch. Each operation wraps its Retrofit Call in ApiRequest with
 * the shared credentials source. Gson, the converter and the four interceptors are created lazily
 * once and shared by every service. userApi leaves out the token interceptor, while loginApi and
 * each batch service include it.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.retrofit

import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse
import com.zalrobex.sdk.core.repository.server.serializer.SdkSyncEventSerializer
import com.zalrobex.weplansdk.ApiRequest
import com.zalrobex.weplansdk.AsyncRequest
import com.zalrobex.weplansdk.BatchMode
import com.zalrobex.weplansdk.CompositeInfo
import com.zalrobex.weplansdk.CredentialsSource
import com.zalrobex.weplansdk.InterceptorSource
import com.zalrobex.weplansdk.KpiType
import com.zalrobex.weplansdk.LoginRepository
import com.zalrobex.weplansdk.RegistrationRequest
import com.zalrobex.weplansdk.SdkInfo
import com.zalrobex.weplansdk.SdkPayload
import com.zalrobex.weplansdk.ServiceBuilder
import com.zalrobex.weplansdk.SnapshotType
import com.zalrobex.weplansdk.SyncableDataHolder
import retrofit2.Converter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

class RemoteDataSource(
    private val apiUrl: String,
    interceptorsProvider: InterceptorSource,
    private val gsonBuilder: GsonBuilder,
    private val sdkAuthRepository: CredentialsSource
) : LoginRepository {

    /**
     * Built once from the injected builder. createKpiApi derives its Gson through newBuilder, so
     * the per-kpi serializer never reaches this shared instance.
     */
    private val gson: Gson by lazy { gsonBuilder.create() }

    private val loggerRetrofit by lazy {
        // Each interceptor is requested from the source once, on first use, and the same result is
        // then reused by every service built here.
        interceptorsProvider.getInterceptor(InterceptorSource.LogTokenType.Logger).get()
    }

    private val tokenRetrofit by lazy {
        interceptorsProvider.getInterceptor(InterceptorSource.LogTokenType.Token).get()
    }

    private val userAgentRetrofit by lazy {
        interceptorsProvider.getInterceptor(InterceptorSource.LogTokenType.UserAgent).get()
    }

    private val chuckerRetrofit by lazy {
        interceptorsProvider.getInterceptor(InterceptorSource.LogTokenType.Chucker).get()
    }

    private val converterFactory: Converter.Factory by lazy {
        GsonConverterFactory.create(gson)
    }

    /**
     * Unlike the other services, this one is built without tokenRetrofit, so "2.0/user" requests
     * skip the Token interceptor.
     */
    private val userApi: UserApi by lazy {
        ServiceBuilder(converterFactory)
            .addInterceptorIfNotNull(userAgentRetrofit)
            .addInterceptorIfNotNull(loggerRetrofit)
            .addInterceptorIfNotNull(chuckerRetrofit)
            .service(UserApi::class.java)
            .setBaseUrl(apiUrl)
    }

    /**
     * Serves both the login call and single-event KPI dispatch, so both share one interceptor
     * chain and the plain converter.
     */
    private val loginApi: LoginApi by lazy {
        ServiceBuilder(converterFactory)
            .addInterceptorIfNotNull(userAgentRetrofit)
            .addInterceptorIfNotNull(tokenRetrofit)
            .addInterceptorIfNotNull(loggerRetrofit)
            .addInterceptorIfNotNull(chuckerRetrofit)
            .service(LoginApi::class.java)
            .setBaseUrl(apiUrl)
    }

    /**
     * Not cached like the other services, because SdkSyncEventSerializer is bound to the given kpi
     * for CompositeInfo. Every batch dispatch builds a new converter and service.
     */
    private fun createKpiApi(kpi: SnapshotType<*, *>): KpiBatchApi {
        // registerTypeHierarchyAdapter makes SdkSyncEventSerializer handle CompositeInfo and all
        // of its subclasses, not just the exact class.
        val kpiConverterFactory = GsonConverterFactory.create(gson.newBuilder().registerTypeHierarchyAdapter(
            CompositeInfo::class.java,
            SdkSyncEventSerializer(kpi)
        ).create())

        return ServiceBuilder(kpiConverterFactory)
            .addInterceptorIfNotNull(userAgentRetrofit)
            .addInterceptorIfNotNull(tokenRetrofit)
            .addInterceptorIfNotNull(loggerRetrofit)
            .addInterceptorIfNotNull(chuckerRetrofit)
            .service(KpiBatchApi::class.java)
            .setBaseUrl(apiUrl)
    }

    /**
     * Refresh posts the same RegistrationRequest as login, but to "2.0/user" through the
     * token-less userApi.
     */
    override fun refreshLogin(data: RegistrationRequest): AsyncRequest<LoginResponse> {
        return ApiRequest(
            request = userApi.getUser(data),
            authRepository = sdkAuthRepository
        )
    }

    override fun login(data: RegistrationRequest): AsyncRequest<LoginResponse> {
        return ApiRequest(
            request = loginApi.login(data),
            authRepository = sdkAuthRepository
        )
    }

    override fun <DATA : SdkInfo> dispatch(
        aggregatedInfo: SyncableDataHolder<DATA>,
        kpi: SnapshotType<*, *>
    ): AsyncRequest<Any> {
        // Batches go to "2.0/kpi/v2/{kpi}", with the path segment filled from the
        // BatchMode.AsBatch label for this kpi. Retrofit takes no type variable in a body type, and
        // the kpi's serializer covers every CompositeInfo, so the list goes as CompositeInfo<SdkInfo>.
        @Suppress("UNCHECKED_CAST")
        val batch = aggregatedInfo.toSyncableStates(false) as List<CompositeInfo<SdkInfo>>
        // The label is looked up with BatchMode.AsBatch, while the single-event dispatch uses
        // AsArrayEvents. The same kpi can therefore map to different path labels on the two
        // endpoints.
        return ApiRequest(
            request = createKpiApi(kpi).sendKpiBatch(batch, KpiType.findByKpiAndMethod(kpi, BatchMode.AsBatch).getLabel()),
            authRepository = sdkAuthRepository
        )
    }

    /**
     * The payload is serialized by the shared converter, without the kpi-bound CompositeInfo
     * serializer, and posted to "2.0/kpi/{kpi}".
     */
    override fun dispatch(kpiDataEvent: SdkPayload<Any>, kpi: SnapshotType<*, *>): AsyncRequest<Any> {
        return ApiRequest(
            request = loginApi.sendKpi(kpiDataEvent, KpiType.findByKpiAndMethod(kpi, BatchMode.AsArrayEvents).getLabel()),
            authRepository = sdkAuthRepository
        )
    }

    interface UserApi {
        @POST("2.0/user")
        fun getUser(@Body data: RegistrationRequest): Call<LoginResponse>
    }

    interface LoginApi {
        @POST("2.0/login")
        fun login(@Body data: RegistrationRequest): Call<LoginResponse>

        @POST("2.0/kpi/{kpi}")
        fun sendKpi(@Body data: SdkPayload<Any>, @Path("kpi") kpi: String): Call<Any>
    }

    /**
     * Kept apart from LoginApi because its converter differs for each kpi, so it cannot share a
     * cached service instance.
     */
    interface KpiBatchApi {
        @POST("2.0/kpi/v2/{kpi}")
        fun sendKpiBatch(@Body data: List<CompositeInfo<SdkInfo>>, @Path("kpi") kpi: String): Call<Any>
    }
}
