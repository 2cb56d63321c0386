/*
 * Builds Retrofit service instances that share one converter factory and a list of OkHttp
 * interceptors gathered on the builder. Each ServiceFactory pairs a service class with a base URL.
 * On createService, it adds the builder's interceptors to a client with 30-second timeouts and no
 * retry on connection failure.
 */
package com.zalrobex.weplansdk

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * Steps run in order: service() takes the service class, withUrl() the base URL, createService()
 * builds.
 */
internal class ServiceBuilder(private val converterFactory: Converter.Factory) {
    /**
     * The inner step classes read this list only when createService runs, so interceptors added
     * after withUrl still apply.
     */
    private val interceptors: MutableList<Interceptor> = LinkedList()

    fun <Service> service(serviceClass: Class<Service>): UrlStep<Service> {
        return setServiceClass(serviceClass)
    }

    fun <Service> setServiceClass(serviceClass: Class<Service>): UrlStep<Service> {
        return UrlStep(serviceClass)
    }

    fun addInterceptor(interceptor: Interceptor): ServiceBuilder {
        interceptors.add(interceptor)
        return this
    }

    fun addInterceptorIfNotNull(interceptor: Interceptor?): ServiceBuilder {
        interceptor?.let {
            addInterceptor(interceptor)
        }
        return this
    }

    inner class UrlStep<Service>(private val serviceClass: Class<Service>) {
        fun withUrl(url: String): ServiceFactory<Service> {
            return ServiceFactory(serviceClass, url)
        }

        /**
         * A shortcut that goes straight from a URL to the built service.
         */
        fun setBaseUrl(url: String): Service {
            return withUrl(url).createService()
        }
    }

    inner class ServiceFactory<Service>(private val serviceClass: Class<Service>, baseUrl: String) {
        /**
         * Retrofit.Builder.baseUrl throws on a malformed URL, so a bad URL fails at withUrl rather
         * than at createService.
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
            interceptors.forEach {
                clientBuilder.addInterceptor(it)
            }

            // Each call builds a new OkHttpClient and Retrofit instance from the stored builders.
            return retrofitBuilder
                .client(clientBuilder.build())
                .build().create(serviceClass)
        }
    }

}
