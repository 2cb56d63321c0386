/*
 * Supplies one WeplanApi, built through LoggerInterceptorProvider on the first provide() call and
 * reused afterwards. Kotlin's default lazy builds it only once, even with concurrent first calls.
 */
package com.zalrobex.weplansdk

import api.WeplanApi
import com.zalrobex.utils.interceptor.LoggerInterceptorProvider

class WeplanApiProvider: ProviderBase<WeplanApi>() {

    private val apiLazy = lazy {
        LoggerInterceptorProvider.create("WeplanApi", WeplanApi::class.java)
    }

    private val api: WeplanApi
        get() = apiLazy.value

    override fun provide(): WeplanApi = api

}
