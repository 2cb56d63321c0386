/*
 * Builds the remote login client. createClient wires a RemoteDataSource to the API URL, a Gson
 * from KpiGsonFactory, the stored credentials source and an InterceptorProvider. The provider
 * lazily creates one interceptor holder per LogTokenType and returns the same instance on each
 * later request.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.RemoteDataSource
import com.zalrobex.sdk.core.repository.server.interceptor.LegacyAuthInterceptor
import com.zalrobex.sdk.core.BuildConfig
import okhttp3.Interceptor

interface ServerClientFactory {

    fun createClient(
        context: Context,
        clientCredentials: ClientCredentials2,
        apiUrl: String = BuildConfig.API_URL
    ): LoginRepository {
        return RemoteDataSource(
            apiUrl = apiUrl,
            interceptorsProvider = ServerClientFactory.InterceptorProvider(
                    context = context,
                    clientCredentials = clientCredentials,
                    apiUrl = apiUrl
            ),
            gsonBuilder = KpiGsonFactory.buildKpiGson(),
            sdkAuthRepository = context.getSdkRepository().getCredentialsSource()
        )
    }

    class InterceptorProvider(
        context: Context,
        clientCredentials: ClientCredentials2,
        apiUrl: String
    ) : InterceptorSource {

        /**
         * Each holder is created only on its first request, so interceptor types that are never
         * asked for never build their context-bound dependencies.
         */
        private val chuckerLazy: Lazy<InstanceProvider<Interceptor?>> = lazy {
            NullStatProvider(context)
        }

        private val loggerLazy: Lazy<InstanceProvider<Interceptor?>> = lazy {
            WeplanApiProvider()
        }

        private val userAgentLazy: Lazy<InstanceProvider<Interceptor?>> = lazy {
            UserAgentInterceptor(context)
        }

        private val tokenLazy: Lazy<InstanceProvider<Interceptor?>> = lazy {
            LegacyAuthInterceptor(
                context = context,
                clientCredentials = clientCredentials,
                apiUrl = apiUrl
            )
        }

        /**
         * These getters read the lazies, so every access returns the one cached holder.
         */
        private val chuckerInterceptor: InstanceProvider<Interceptor?>
            get() = chuckerLazy.value

        private val loggerInterceptor: InstanceProvider<Interceptor?>
            get() = loggerLazy.value

        private val userAgentInterceptor: InstanceProvider<Interceptor?>
            get() = userAgentLazy.value

        private val tokenInterceptor: InstanceProvider<Interceptor?>
            get() = tokenLazy.value

        /**
         * The when covers every LogTokenType with no else branch, so a new type must be mapped
         * here for this to compile.
         */
        override fun getInterceptor(type: InterceptorSource.LogTokenType): InstanceProvider<Interceptor?> {
            return when (type) {
                InterceptorSource.LogTokenType.Chucker -> chuckerInterceptor
                InterceptorSource.LogTokenType.Logger -> loggerInterceptor
                InterceptorSource.LogTokenType.Token -> tokenInterceptor
                InterceptorSource.LogTokenType.UserAgent -> userAgentInterceptor
            }
        }
    }
}
