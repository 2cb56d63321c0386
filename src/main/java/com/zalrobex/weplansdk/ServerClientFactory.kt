package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.retrofit.RemoteDataSource
import com.zalrobex.sdk.core.repository.server.interceptor.LegacyAuthInterceptor
import ob.t_2

interface ServerClientFactory {

    /**
     * The same apiUrl goes to the remote data source and to the token interceptor, so both always
     * target one server.
     */
    fun createClient(
        context: Context,
        clientCredentials: ClientCredentials2,
        apiUrl: String = "https://api.sdk-service.example/"
    ): LoginRepository {
        return RemoteDataSource(
            apiUrl = apiUrl,
            interceptorSource = ServerClientFactory.InterceptorProvider(
                    context = context,
                    clientCredentials = clientCredentials,
                    apiUrl = apiUrl
            ),
            gson = KpiGsonFactory.buildKpiGson(),
            loginRepository = SdkContainer.getSdkRepository(context).getLoginRepository()
        )
    }

    /**
     * Each interceptor is built only on first request for its type and then reused for every later
     * request.
     */
    class InterceptorProvider(
        context: Context,
        clientCredentials: ClientCredentials2,
        apiUrl: String
    ) : InterceptorSource {

        private val chuckerLazy: Lazy<InstanceProvider<t_2>> = lazy {
            NullStatProvider(context)
        }

        private val loggerLazy: Lazy<InstanceProvider<t_2>> = lazy {
            LogInterceptor()
        }

        private val userAgentLazy: Lazy<InstanceProvider<t_2>> = lazy {
            UserAgentInterceptor(context)
        }

        private val tokenLazy: Lazy<InstanceProvider<t_2>> = lazy {
            LegacyAuthInterceptor(
                context = context,
                clientCredentials = clientCredentials,
                apiUrl = apiUrl
            )
        }

        private val chuckerInterceptor: InstanceProvider<t_2>
            get() = chuckerLazy.value

        private val loggerInterceptor: InstanceProvider<t_2>
            get() = loggerLazy.value

        private val userAgentInterceptor: InstanceProvider<t_2>
            get() = userAgentLazy.value

        private val tokenInterceptor: InstanceProvider<t_2>
            get() = tokenLazy.value

        /**
         * This when covers every LogTokenType with no else branch, so a new type fails to compile
         * until it is mapped here.
         */
        override fun getInterceptor(type: InterceptorSource.LogTokenType): InstanceProvider<t_2> {
            return when (type) {
                InterceptorSource.LogTokenType.Chucker -> chuckerInterceptor
                InterceptorSource.LogTokenType.Logger -> loggerInterceptor
                InterceptorSource.LogTokenType.Token -> tokenInterceptor
                InterceptorSource.LogTokenType.UserAgent -> userAgentInterceptor
            }
        }
    }
}
