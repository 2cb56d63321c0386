/*
 * Hands out one cached Provider per raw class; only TelephonyInfo is supported, and any other
 * class yields null.
 */
package com.zalrobex.weplansdk

import android.content.Context
import v5.y_2 as TelephonyInfo

object ProviderRegistry {

    private val providers: MutableMap<Class<*>, Provider<*>> = hashMapOf()

    private fun createProvider(context: Context): Provider<TelephonyInfo> {
        // getOrPut keeps the first instance, so contexts passed on later calls are ignored.
        return providers.getOrPut(TelephonyInfo::class.java) {
            VideoAnalyzer(context)
        } as Provider<TelephonyInfo>
    }

    fun <RAW> getProvider(context: Context, clazz: Class<RAW>): Provider<RAW>? {
        return if (clazz == TelephonyInfo::class.java) {
            createProvider(context) as Provider<RAW>
        } else {
            null
        }
    }
}
