/*
 * An OkHttp interceptor that sets the User-Agent header on every request from the SDK's user agent
 * provider. The provider is looked up once, lazily, on the first request.
 */
package com.zalrobex.weplansdk

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentInterceptor(private val context: Context): SdkInterceptor<Interceptor>(), Interceptor {

    private val userAgentProvider by lazy { context.getSdkRepository().getSdkUserAgentProvider() }

    /**
     * The same object is both the wrapper and the OkHttp interceptor it exposes.
     */
    override val interceptor: Interceptor
        get() = this

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // The rebuilt request keeps the original method and body. header() then replaces any
        // User-Agent already present.
        val requestBuilder: Request.Builder = request.newBuilder()
            .method(request.method, request.body)

        requestBuilder.header("User-Agent", userAgentProvider.getUserAgent())
        return chain.proceed(requestBuilder.build())
    }
}
