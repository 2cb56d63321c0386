package com.zalrobex.weplansdk

import okhttp3.Interceptor

/**
 * The interceptors of the SDK's server client, one slot per type.
 */
interface InterceptorSource {
    enum class LogTokenType { Chucker, Logger, Token, UserAgent }

    fun getInterceptor(type: LogTokenType): InstanceProvider<Interceptor?>
}
