package com.zalrobex.utils.interceptor

import com.zalrobex.utils.logger.Logger
import okhttp3.Interceptor
import okhttp3.Response

object LoggerInterceptorProvider {

    /**
     * An OkHttp interceptor, typed as the Interceptor type the caller asks for, that logs each
     * call's method, URL, response code and duration under tag.
     */
    fun <T> create(tag: String, type: Class<T>): T = type.cast(LoggerInterceptor(tag))

    private class LoggerInterceptor(private val tag: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val start = System.currentTimeMillis()
            val response = chain.proceed(request)
            Logger.tag(tag).info(
                "%s %s -> %d (%d ms)", request.method, request.url,
                response.code, System.currentTimeMillis() - start
            )
            return response
        }
    }
}
