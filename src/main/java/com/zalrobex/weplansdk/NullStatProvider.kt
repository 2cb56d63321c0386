/*
 * Provider whose provide always returns null, supplying no interceptor.
 */
package com.zalrobex.weplansdk

import android.content.Context
import okhttp3.Interceptor

class NullStatProvider(context: Context): ProviderBase<Interceptor?>() {
    override fun provide(): Interceptor? = null
}
