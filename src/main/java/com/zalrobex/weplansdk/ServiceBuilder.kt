package com.zalrobex.weplansdk

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Steps run in order: service() sets serviceClass, withUrl() sets baseUrl, createService() builds;
 * both fields are lateinit.
 */
internal class ServiceBuilder<Service>(private val converterFactory: Converter.Factory) {
    private val interceptors: MutableList<Interceptor> = LinkedList()

    fun service(serviceClass: Class<Service>): UrlStep {
        return setServiceClass(serviceClass)
    }

    private lateinit var serviceClass: Class<Service>

    fun setServiceClass(serviceClass: Class<Service>): UrlStep {
        this.serviceClass = serviceClass
        return UrlStep()
    }

    fun addInterceptor(interceptor: Interceptor): ServiceBuilder<Service> {
        interceptors.add(interceptor)
        return this
    }

    fun addInterceptorIfNotNull(interceptor: Interceptor?): ServiceBuilder<Service> {
        interceptor?.let {
            addInterceptor(interceptor)
        }
        return this
    }

    inner class UrlStep {
        fun withUrl(url: String): ServiceFactory {
            // Must be set before ServiceFactory is constructed, because its initializer reads
            // baseUrl.
            baseUrl = url
            return ServiceFactory()
        }

        fun create(url: String): Service {
            return withUrl(url).createService()
        }
    }

    inner class ServiceFactory {
        /**
         * Retrofit rejects a malformed base URL here, when withUrl builds the factory.
         */
        private val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(ApiCallAdapterFactory())
            .addConverterFactory(converterFactory)

        private val clientBuilder: OkHttpClient.Builder = buildClient()

        private fun buildClient(): OkHttpClient.Builder {
            return OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
        }

        fun createService(): Service {
            // Interceptors are added in the order they were registered.
            interceptors.forEach {
                clientBuilder.addInterceptor(it)
            }

            return retrofitBuilder
                .client(clientBuilder.build())
                .build().create(serviceClass)
        }
    }

    private lateinit var baseUrl: String
}
